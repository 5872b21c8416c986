/*
 * Shows the actions a driver can take on one job and sends a tapped action either into workflow
 * tasks or to the host activity's job-action screen. newInstance packs the job id, status, notes
 * and asset id into arguments, and onCreate reads them back and loads the cached job from
 * OnTimeViewModel. onViewCreated collects the workflow from WorkflowTaskViewModel to build or
 * refresh the action adapter, then requests the cached workflow by the job's workflow id. A tap
 * reaches actionListener, which may call checkWorkFlowTaskAndShow before dismissing the sheet. The
 * host activity must be OnTimeActivity, because the code casts to it.
 */
package com.lorvarix.driverapp.ontime.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.common.ext.isTablet
import com.lorvarix.driverapp.database.entity.WorkflowTask
import com.lorvarix.driverapp.databinding.OntimeJobActionsBinding
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobActionListener
import com.lorvarix.driverapp.ontime.task.workflow.ActionState
import com.lorvarix.driverapp.ontime.ui.adapter.OnTimeJobActionAdapter
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.type.JobStatus
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * This OnTime Action Bottom sheet allows the user to change the state of a job.
 */
class OnTimeJobActionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; the binding getter unwraps it with !!, so reading binding before the
     * view exists throws.
     */
    private var _binding: OntimeJobActionsBinding? = null

    private var jobStatus: JobStatus? = null

    private val binding get() = _binding!!

    private var jobId: String? = null
    private var driverNotes: String? = null
    private var assetId: String? = null

    private val onTimeViewModel: OnTimeViewModel by sharedViewModel()
    private val workflowTaskViewModel: WorkflowTaskViewModel by activityViewModel()

    /**
     * Stays null when no job id was passed or the cache has no match; the collector then returns
     * early and no actions are listed.
     */
    internal var job: JobResult? = null
    /**
     * Replaced on every emission of the workflow flow and read later by checkWorkFlowTaskAndShow
     * when an action is tapped.
     */
    internal var workflowTask: WorkflowTask? = null

    /**
     * Index-aligned with labelList and the view model's jobActionStates: a tap at position 1 uses
     * actionList[1], labelList[1] and jobActionStates[1].
     */
    private var actionList: List<String> = mutableListOf()
    private var labelList: List<String> = mutableListOf()

    val actionListener = object : OnTimeJobActionListener {
        override fun showAction(position: Int) {
            actionList.ifEmpty {
                job?.let {
                    workflowTask?.let { task ->
                        workflowTaskViewModel.retrieveCustomStatesFromWorkflow(requireContext(), job!!, task)
                    }!!
                }
            }

            // With the remote flag on, the tapped state's workflow tasks take precedence, and
            // openJobAction runs only when checkWorkFlowTaskAndShow returns false; with the flag
            // off, openJobAction always runs.
            if (RemoteConfigManager.getBoolean("feature_jobs_workflow_tasks")) {
                if (!checkWorkFlowTaskAndShow(workflowTaskViewModel.jobActionStates[position])) {
                    (requireActivity() as OnTimeActivity).openJobAction(
                        jobId!!,
                        actionList[position],
                        labelList[position],
                        driverNotes ?: "",
                        showPhotosOnly = false,
                        assetId,
                    )
                }
            } else {
                (requireActivity() as OnTimeActivity).openJobAction(
                    jobId!!,
                    actionList[position],
                    labelList[position],
                    driverNotes ?: "",
                    showPhotosOnly = false,
                    assetId,
                )
            }
            // Runs on both paths, so the sheet closes once a workflow or job action has been
            // started.
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jobId = arguments?.getString(ARG_JOB_ID)
        // Throws if the status argument is absent or is not a JobStatus name; newInstance always
        // stores jobStatus.name, so that round trip parses.
        jobStatus = JobStatus.valueOf(arguments?.getString(ARG_JOB_STATUS)!!)
        driverNotes = arguments?.getString(ARG_DRIVER_NOTES)
        assetId = arguments?.getString(ARG_ASSET_ID)

        jobId?.let {
            job = onTimeViewModel.getSingleCachedJobForMutation(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OntimeJobActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            actionRecycler.layoutManager = LinearLayoutManager(requireContext())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to STARTED, so every restart collects the workflow again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                workflowTaskViewModel.workflow.collect { workflow ->
                    workflowTask = workflow
                    if (job == null) return@collect
                    // Null when any link in the job type chain is missing; a null id then differs
                    // from a non-null task id and forces the rebuild below.
                    val workflowId = job!!.jobType()?.fragments()?.jobTypeResult()?.workflowId()
                    // If the adapter is missing or empty, or the workflow ID differs, rebuild the list
                    if (workflowId != workflowTask?.id || (binding.actionRecycler.adapter as? OnTimeJobActionAdapter)?.itemCount ?: 0 <= 0) {
                        // For example, a new workflow id recomputes both actions and labels and
                        // swaps in a fresh adapter bound to actionListener, while a matching id
                        // with 3 items falls through to the next check.
                        actionList =
                            workflowTaskViewModel.retrieveCustomStatesFromWorkflow(requireContext(), job!!, workflowTask)
                        labelList =
                            workflowTaskViewModel.retrieveLabelsFromWorkflow(requireContext(), job!!, workflowTask)

                        binding.actionRecycler.adapter = OnTimeJobActionAdapter(
                            actionList,
                            actionListener,
                        )
                    } else if ((binding.actionRecycler.adapter as? OnTimeJobActionAdapter)?.getActionLists() != actionList) {
                        // Same workflow but a stale adapter list: only the actions are recomputed
                        // and pushed into the existing adapter, and labelList keeps its earlier
                        // values.
                        actionList =
                            workflowTaskViewModel.retrieveCustomStatesFromWorkflow(requireContext(), job!!, workflowTask)
                        (binding.actionRecycler.adapter as? OnTimeJobActionAdapter)?.submitActionList(actionList)
                    }
                    // Applied on each emission; the cast relies on BottomSheetDialogFragment
                    // supplying a BottomSheetDialog.
                    if (view.context.isTablet()) {
                        (dialog as BottomSheetDialog).behavior.state =
                            BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }

        // Runs after the collector is launched and does nothing when there is no job or no
        // workflow id for it.
        if (job != null) {
            val wId = workflowTaskViewModel.getWorkflowIdForJob(job!!)
            wId?.let { workflowTaskViewModel.retrieveCachedWorkflow(it) }
        }
    }

    /**
     * Returns true after it has built task steps, saved the action and started workflow tasks, or
     * false to tell the caller to open the plain job action instead.
     */
    private fun checkWorkFlowTaskAndShow(jobActionState: ActionState): Boolean {
        val mainState = jobActionState.mainState
        val stateAction = jobActionState.stateAction
        if (workflowTask == null || workflowTask?.states.isNullOrEmpty()) return false

        // Matches on the enum name, so statusCode must equal mainState.name exactly.
        val state = workflowTask?.states?.find { it.statusCode == mainState.name }
        if (state?.subStatuses?.isNotEmpty() == true) {
            val subStatuses = state.subStatuses
            // When any sub-status has tasks, only the sub-status whose actionLabel equals
            // stateAction counts; if that one has no tasks, the method returns false and does not
            // fall back to the state's own tasks.
            if (subStatuses?.isNotEmpty() == true && subStatuses.find { it.tasks?.isNotEmpty() == true } != null) {
                val action = subStatuses.find { it.actionLabel == stateAction }
                val tasks = action?.tasks
                if (tasks?.isNotEmpty() == true) {
                    workflowTaskViewModel.createFlowTaskSteps(
                        stateAction,
                        tasks,
                    )
                    (activity as OnTimeActivity).saveSelectedAction(stateAction)
                    (activity as OnTimeActivity).startWorkflowTasks()
                    return true
                }
                return false
            }
        }
        // Reached when no sub-status carries tasks; for example, a state with empty sub-statuses
        // but two tasks starts those two steps.
        if (state?.tasks?.isNotEmpty() == true) {
            workflowTaskViewModel.createFlowTaskSteps(
                stateAction,
                state.tasks,
            )
            (activity as OnTimeActivity).saveSelectedAction(stateAction)
            (activity as OnTimeActivity).startWorkflowTasks()
            return true
        }
        return false
    }

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; changing one side alone breaks argument
         * lookup.
         */
        private const val ARG_JOB_ID = "id"
        private const val ARG_JOB_STATUS = "job_status"
        private const val ARG_ASSET_ID = "asset_id"
        private const val ARG_DRIVER_NOTES = "driver_notes"

        /**
         * Builds the sheet with its arguments; assetId may be null, and then getString returns
         * null for it in onCreate.
         */
        fun newInstance(
            jobID: String,
            jobStatus: JobStatus,
            driverNotes: String,
            assetId: String? = null,
        ): OnTimeJobActionBottomSheetFragment {
            val fragment = OnTimeJobActionBottomSheetFragment()
            val args = Bundle()
            args.putString(ARG_JOB_ID, jobID)
            args.putString(ARG_ASSET_ID, assetId)
            args.putString(ARG_JOB_STATUS, jobStatus.name)
            args.putString(ARG_DRIVER_NOTES, driverNotes)
            fragment.arguments = args
            return fragment
        }
    }
}
