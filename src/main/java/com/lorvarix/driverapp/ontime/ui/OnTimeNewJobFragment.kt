/*
 * Builds a Compose screen for creating or editing an on-time job. It fills a mutable draft from a
 * cached job when an "id" argument is given, from a stored draft when the draft flag is set, or
 * leaves it at defaults. After filling, it keeps a snapshot copy. When the page submits,
 * closeIfNoChanges compares the draft with that snapshot and either navigates to the job list or
 * opens a leave/stay dialog. The dialog's confirm action stores the draft and navigates up.
 */
package com.lorvarix.driverapp.ontime.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.common.ui.compose.AlertDialogCompose
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnTimeNewJobFragment : BaseFragment() {
    private val onTimeViewModel: OnTimeViewModel by activityViewModel()
    private val workflowViewModel: WorkflowTaskViewModel by activityViewModel()

    /**
     * Working draft; the page's onUpdateJob callback replaces it whole, and the dialog and
     * closeIfNoChanges read the latest value.
     */
    internal var job = OnTimeJobDraftDTO()
    /**
     * Baseline set once in onCreateView after the draft is filled; didChange is measured against
     * it.
     */
    private var originalJob = OnTimeJobDraftDTO()

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())

        // We should open this page in one out of the following cases:
        // 1. User navigates it
        // 2. We're resuming an unsaved job draft
        // 3. We're editing an existing job
        val existingJobId = arguments?.getString("id")
        // Comparing with true turns a missing arguments bundle into false.
        val existingJobDraft = arguments?.getBoolean("use_existing_job_draft", false) == true
        // An id takes precedence over the draft flag; if no cached job matches, the draft keeps
        // its defaults.
        if (existingJobId != null) {
            onTimeViewModel.getCachedJob(existingJobId)?.let {
                job.jobName = it.title() ?: ""
                job.jobAssignee = it.assignee()?.fragments()?.assignedEntityResult()?.personName() ?: ""
                job.jobAddress = it.address() ?: ""
                // The first element is the type id and may be null; the label falls back to the
                // default job type string.
                job.jobType = Pair<String?, String>(
                    it.jobType()?.fragments()?.jobTypeResult()?.id(),
                    it.jobType()?.fragments()?.jobTypeResult()?.label() ?: getString(R.string.job_type_default_label),
                )
                job.customerName = it.customerName() ?: ""
                job.customerAccountNumber = it.info()?.fragments()?.jobInfoResult()?.accountNumber() ?: ""
                job.contactName = it.info()?.fragments()?.jobInfoResult()?.contactName() ?: ""
                job.contactPhone = it.info()?.fragments()?.jobInfoResult()?.contactPhone() ?: ""
                job.contactEmail = it.info()?.fragments()?.jobInfoResult()?.contactEmail() ?: ""
                job.duration = it.jobDuration() ?: ""
                job.orderNotes = it.info()?.fragments()?.jobInfoResult()?.notes() ?: ""
                job.groupName = it.groupName()
                // A fresh list is assigned before adding. For example, a cached job with five
                // order numbers keeps its first three, in their original order.
                job.orderNumbers = ArrayList()
                it.info()
                    ?.fragments()
                    ?.jobInfoResult()
                    ?.orderNumbers()
                    ?.forEach { orderNumber ->
                        // At most three order numbers are kept
                        if (job.orderNumbers.size < 3) job.orderNumbers.add(orderNumber)
                    }
            }
        } else if (existingJobDraft) {
            // When no draft is stored, the default draft is kept.
            workflowViewModel.getStoredJobDraft()?.let {
                job = it
            }
        }

        // The snapshot is taken after filling, so values loaded from the cache or a stored draft
        // do not count as edits.
        originalJob = job.copy()

        view.setContent {
            // Remembered across recompositions, so the dialog stays open while the page redraws.
            val jobDiscardGuardDialogOpened = remember { mutableStateOf(false) }

            OnTimeJobCreationPage(
                job = job,
                onUpdateJob = { newJob ->
                    job = newJob
                },
                onSubmit = { draftPopup ->
                    closeIfNoChanges(jobDiscardGuardDialogOpened, draftPopup)
                },
            )

            if (jobDiscardGuardDialogOpened.value) {
                val title =
                    stringResource(
                        R.string.job_exit_screen_dialog_title,
                        job.jobName?.run {
                            // A non-null but empty job name is replaced by the new-job button
                            // label, and a null name becomes an empty string.
                            ifEmpty { stringResource(R.string.jobs_new_job_btn) }
                        } ?: "",
                    )
                val message = stringResource(R.string.job_exit_screen_dialog_text)
                val confirmText = stringResource(R.string.job_exit_screen_dialog_leave_label)
                val dismissText = stringResource(R.string.job_exit_screen_dialog_stay_label)
                // Confirming closes the dialog, saves the current draft through the workflow view
                // model, and then navigates up.
                AlertDialogCompose(
                    title = title,
                    description = message,
                    confirmButtonText = confirmText,
                    dismissButtonText = dismissText,
                    openDialog = jobDiscardGuardDialogOpened,
                    onConfirmClick = {
                        jobDiscardGuardDialogOpened.value = false
                        workflowViewModel.storeNewJobDraft(job)
                        findNavController().navigateUp()
                    },
                    onDismissClick =
                        remember {
                            {
                                // Dismissing only closes the dialog, so the user stays on the page
                                // with their edits; remember keeps the same lambda instance across
                                // recompositions.
                                jobDiscardGuardDialogOpened.value = false
                            }
                        },
                )
            }
        }
        return view
    }

    private fun closeIfNoChanges(
        jobDiscardGuardDialogOpened: MutableState<Boolean>,
        draftPopup: Boolean,
    ) {
        // The two flags decide between leaving at once and opening the guard dialog.
        val noChanges = !job.didChange(originalJob)
        // A blank id, not only a missing one, counts as a new job here.
        val isNewJob = arguments?.getString("id").isNullOrBlank()
        // An unchanged new job is left without asking; otherwise the guard dialog is shown unless suppressed
        if (!(noChanges && isNewJob) && !draftPopup) {
            // Example: an edited job with draftPopup false opens the dialog. An unchanged new job,
            // or any case with draftPopup true, goes straight to the job list.
            jobDiscardGuardDialogOpened.value = true
        } else {
            // Navigation is launched on the main dispatcher within the view model's scope.
            onTimeViewModel.viewModelScope.launch(Dispatchers.Main) {
                safeNavigate(
                    navController = findNavController(),
                    currentNavControllerDestination = R.id.onTimeNewJobFragment,
                    actionId = R.id.action_onTimeNewJobFragment_to_onTimeJobListFragment,
                    args = null,
                )
            }
        }
    }
}
