/*
 * Runs a vehicle check in which the driver goes through a list of template issues and gives each
 * one an OK, N/A or defect state. The view model's template flow feeds setupUI, which builds a
 * flat adapter list of category title rows, each followed by its issues. setupUI also restores any
 * saved states and fills the category picker. Picking a state either marks the current issue
 * directly or opens a defect bottom sheet, whose result comes back through onDefectListener; once
 * the last item is set, the state selector gives way to a save button that passes all states to
 * the summary screen. The storedStates bundle is shared across save, restore and resume, and
 * carries both issue states and a half-finished defect dialog across view recreation.
 */
package com.lorvarix.driverapp.vehiclechecks.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.common.ext.isTablet
import com.lorvarix.driverapp.common.ext.smoothSnapToPosition
import com.lorvarix.driverapp.databinding.FragmentVchCheckBinding
import com.lorvarix.driverapp.utility.doubleClickDelayExpired
import com.lorvarix.driverapp.vehiclechecks.adapter.VehicleCheckAdapter
import com.lorvarix.driverapp.vehiclechecks.defects.bottom_sheet.BottomSheetDefect
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnDefectListener
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnIssueClickListener
import com.lorvarix.driverapp.vehiclechecks.model.IssueDefects
import com.lorvarix.driverapp.vehiclechecks.model.IssueState
import com.lorvarix.driverapp.vehiclechecks.model.IssueStatesForSummary
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.BottomSheetWithDirectSelection
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetButtonClicked
import com.lorvarix.mobileuicomponentsandroid.interfaces.OnDefectStateSelected
import com.lorvarix.vehiclechecks.database.entity.CheckListWithIssues
import com.lorvarix.vehiclechecks.database.entity.Issue
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplateWithCheckListsAndIssues
import com.lorvarix.vehiclechecks.utils.NotesRequirement
import com.lorvarix.vehiclechecks.utils.NotesType
import com.lorvarix.vehiclechecks.utils.PhotoRequirement
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class VehicleChecksFragment : BaseFragment() {

    private var _binding: FragmentVchCheckBinding? = null
    /**
     * Throws if the binding is read outside the onCreateView to onDestroyView window, because
     * _binding is null there.
     */
    private val binding get() = checkNotNull(_binding)

    private val vchTemplatesViewModel: VehicleChecksViewModel by viewModel()

    /**
     * Both lateinit ids are set in onCreateView from the arguments, falling back to an empty
     * string; they are read later when navigating to the summary or the open-defects screen.
     */
    private lateinit var templateId: String
    private lateinit var assetId: String

    /**
     * Holds issue states, the checked position, flags and temporary defect-dialog keys; it is
     * replaced by savedInstanceState in onViewCreated and by the outgoing bundle in
     * onSaveInstanceState.
     */
    private var storedStates: Bundle = bundleOf()
    /**
     * Collects whatever the defect sheet reports through onDefectSaveState, and is copied into the
     * saved state only when it contains "issue_defects".
     */
    private var defectDialogStoredState: Bundle = bundleOf()
    /**
     * categories and issuesCountInCategory are parallel lists with one entry per checklist,
     * rebuilt in setupUI and shown side by side in the category picker.
     */
    private var categories: ArrayList<String> = arrayListOf()
    private var issuesCountInCategory: ArrayList<String> = arrayListOf()

    /**
     * Index into the adapter list of the issue being answered, with title rows included in the
     * count.
     */
    private var currentPosition: Int = 0

    private var bottomSheetDefects: BottomSheetDefect? = null
    private var bottomSheetCategories: BottomSheetWithDirectSelection? = null
    private var isCategoriesDialogOpen = false
    /**
     * Times of the last opening of the category sheet and the defect sheet, passed to
     * doubleClickDelayExpired to drop repeated taps.
     */
    private var categoriesLastOpened = 0L
    private var defectBottomSheetOpened = 0L
    /**
     * Set by onLastItemStateSet and saved under LAST_ITEM_SET; onResume reloads it from
     * storedStates.
     */
    private var islastItemSet = false

    /**
     * Receives a state chosen on the selector. The defect sheet opens for a defect, or for OK when
     * the issue's base definition marks photos or notes as required or optional. Every other case
     * (N/A, or OK with no such requirement) marks the state and moves on without a sheet.
     */
    private val defectStateListener = object : OnDefectStateSelected {
        override fun onDefectStateSelected(position: Int, text: String) {
            val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter

            // Requirements come from the base issue looked up by the current issue's id; a missing
            // base issue or an unknown name gives null requirements, so OK then takes the no-sheet
            // path.
            val baseIssue = issueAdapter.getBaseIssue(issueAdapter.getCurrentIssue().id)

            val photoRequirement =
                PhotoRequirement.byNameIgnoreCaseOrNull(baseIssue?.photo?.photoRequirement)
            val notesRequirement =
                NotesRequirement.byNameIgnoreCaseOrNull(baseIssue?.notes?.notesRequirement)
            val notesType = NotesType.byNameIgnoreCaseOrNull(baseIssue?.notes?.notesType)
            Logger.d(
                "MandatoryPhotos",
                "${baseIssue?.name} requiresPhoto: $photoRequirement, requiresNote: $notesRequirement, noteType: $notesType"
            )
            if (
                text == getString(R.string.vch_check_state_defect)
                || (
                        text == getString(R.string.vch_check_state_ok)
                                &&
                                (photoRequirement == PhotoRequirement.REQUIRED ||
                                        photoRequirement == PhotoRequirement.OPTIONAL)
                        )
                || (
                        text == getString(R.string.vch_check_state_ok)
                                &&
                                (notesRequirement == NotesRequirement.REQUIRED ||
                                        notesRequirement == NotesRequirement.OPTIONAL)
                        )
            ) {
                // Returns without opening another sheet when doubleClickDelayExpired reports false
                // for the last opening time; the time is updated only when a sheet is actually
                // opened.
                if (!doubleClickDelayExpired(defectBottomSheetOpened)) return
                defectBottomSheetOpened = System.currentTimeMillis()
                // Required
                activity?.let { context ->
                    bottomSheetDefects =
                        BottomSheetDefect.newInstance().also {
                            // The sheet gets the current issue, the position, the chosen text and
                            // the three requirements; its result returns through onDefectListener,
                            // not through this listener.
                            it.setBottomSheetDefectsParams(
                                requireActivity() as VehicleChecksParentActivity,
                                onDefectListener,
                                issueAdapter.getCurrentIssue(),
                                currentPosition,
                                text,
                                photoRequirement,
                                notesRequirement,
                                notesType
                            )
                        }
                    bottomSheetDefects?.show(
                        context.supportFragmentManager,
                        "BottomSheet"
                    )
                }
            } else {
                // Not Required
                issueAdapter.markStateAndSelectNextIssue(text)
                // Drops leftover defect-dialog keys so a later restore does not reopen a sheet for
                // an issue already answered directly.
                clearTempDefectVariablesFromBundle()
            }
        }
    }

    private val issueSelectedListener = object : OnIssueClickListener {
        override fun onIssueSelected(position: Int, issue: Issue) {
            // Keeps the selector, save-button visibility, currentPosition and counter in step with
            // the issue the adapter now has selected; selecting any issue brings the state
            // selector back.
            binding.defectStateSelector.setCurrent(position, issue.name ?: "")
            showSaveButton(false)
            currentPosition = position
            setCheckedCount()
        }

        override fun onScrollToPosition(position: Int) {
            // Position 1 is mapped to 0, so the first issue under the first title row scrolls with
            // that title still in view.
            binding.recyclerView.smoothSnapToPosition(if (position == 1) 0 else position)
        }

        // Also stores the states under "save_states" so they are restored if the user comes back.
        // The summary receives the adapter's own issuesStates wrapped in IssueStatesForSummary,
        // with the asset arguments passed through; missing strings become empty, while a missing
        // arguments bundle leaves the untracked flag null.
        override fun onNextStepClicked(issuesStates: ArrayList<IssueState>) {
            storedStates.putSerializable("save_states", issuesStates)
            val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter
            val allStates = issueAdapter.issuesStates
            val name = arguments?.getString("asset_name") ?: ""
            val model = arguments?.getString("asset_type") ?: ""
            val regNumber =
                arguments?.getString("asset_registration") ?: ""
            val externalAsset =
                arguments?.getBoolean("asset_untracked_vehicle", false)
            val bundle = bundleOf(
                "issues_states" to IssueStatesForSummary(allStates),
                "template_id" to templateId,
                "asset_id" to assetId,
                "asset_name" to name,
                "asset_type" to model,
                "asset_registration" to regNumber,
                "asset_untracked_vehicle" to externalAsset
            )
            safeNavigate(
                findNavController(),
                R.id.vchCheckFragment,
                R.id.action_vchCheckFragment_to_vehicleChecksSummaryFragment,
                bundle
            )
        }

        // Runs when the last issue gets a state: the save-and-continue button replaces the
        // selector.
        override fun onLastItemStateSet() {
            islastItemSet = true
            showSaveButton(true)
            setCheckedCount()
        }
    }

    /**
     * Receives the defect sheet's outcome; a finished defect is stored on the issue at the
     * reported position and then marked like a direct selection.
     */
    private val onDefectListener = object : OnDefectListener {
        override fun onDefectFinished(
            text: String,
            currentIssuePosition: Int,
            description: String,
            nonRoadWorthy: Boolean,
            photos: ArrayList<String>
        ) {
            val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter
            // Details are set before marking the state, because marking also moves the selection
            // to the next issue.
            issueAdapter.setDefectDetails(currentIssuePosition, description, nonRoadWorthy, photos)
            issueAdapter.markStateAndSelectNextIssue(text)
            clearTempDefectVariablesFromBundle()
        }

        // A null bundle clears both the dialog copy and the temporary keys in storedStates; a
        // non-null bundle is merged, so keys from an earlier report stay unless overwritten.
        override fun onDefectSaveState(bundle: Bundle?) {
            if (bundle == null) {
                defectDialogStoredState.clear()
                clearTempDefectVariablesFromBundle()
            } else {
                defectDialogStoredState.putAll(bundle)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("Driver App", "VEHICLECHECKSFRAGMENT: ON_CREATE_VIEW CALLED")
        _binding = FragmentVchCheckBinding.inflate(inflater)

        // Missing arguments give empty ids rather than failing, and getTemplate is then called
        // with an empty id.
        templateId = arguments?.getString("template_id").orEmpty()
        assetId = arguments?.getString("asset_id").orEmpty()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener { onBackPressed() }

        binding.menuCategories.setOnClickListener { showCategories() }

        // A restored bundle replaces the current stored states; when there is none, the states
        // kept from the last onSaveInstanceState or onNextStepClicked remain and are applied in
        // setupUI.
        storedStates = savedInstanceState ?: storedStates

        // Collects the template only while the view is at least STARTED; each non-null emission
        // rebuilds the whole UI, adapter included, through setupUI.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    vchTemplatesViewModel.template.collect {
                        it?.let { template ->
                            setupUI(template)
                        }
                    }
                }
            }
        }
        // Asks the view model to load the template; the result arrives through the collector
        // above.
        vchTemplatesViewModel.getTemplate(templateId)
        (activity as VehicleChecksActivity).onDefectListener = onDefectListener

        savedInstanceState?.let { bundle ->
            storedStates = bundle
            // Restores currentPosition from the saved bundle; a missing key gives 0.
            currentPosition = bundle.getInt("save_checked_position")
        }
    }

    /**
     * Rebuilds everything from a template. The order matters: restoreSavedStates and
     * setCheckedCount both read the adapter, which has to be set first.
     */
    fun setupUI(template: VehicleCheckTemplateWithCheckListsAndIssues) {
        binding.templateName.text = template.vehicleCheckTemplate.name
        binding.defectStateSelector.setupView(
            getString(R.string.vch_check_state_ok),
            getString(R.string.vch_check_state_na),
            getString(R.string.vch_check_state_defect),
            defectStateListener
        )

        binding.defectStateSave.setupView(
            getString(R.string.vch_save_continue)
        ) {
            val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter
            issueSelectedListener.onNextStepClicked(issueAdapter.issuesStates)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        // generateIssuesAndCategories puts a title row before each checklist's issues, so adapter
        // positions differ from issue indices.
        binding.recyclerView.adapter = VehicleCheckAdapter(
            generateIssuesAndCategories(
                template.checkList,
                template.vehicleCheckTemplate.minimumDuration
            ), issueSelectedListener
        )

        // Restores states into the new adapter before counters and visibility are computed.
        restoreSavedStates(storedStates)

        categories = arrayListOf()
        issuesCountInCategory = arrayListOf()

        template.checkList.forEach {
            categories.add(it.checkList.topic.orEmpty())
            // One plural string per checklist; for example, a checklist with 3 issues uses the
            // quantity form for 3.
            issuesCountInCategory.add(
                resources.getQuantityString(
                    R.plurals.vch_vehicle_checks_count_plural,
                    it.issues.size,
                    it.issues.size
                )
            )
        }

        val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter
        // When every issue already has a state, the list returns to the top.
        if (issueAdapter.checkIfAllClassified()) {
            binding.recyclerView.scrollToPosition(0)
        }

        // Reopens the category picker if it was open when the state was saved.
        if (storedStates.getBoolean(IS_CATEGORY_DIALOG_OPEN, false)) {
            showCategories()
        }

        setCheckedCount()
    }

    /**
     * Shows answered against total, counting a state as answered when it is not empty; with 4 of
     * 10 states set it reads "4 / 10" followed by the checked label.
     */
    private fun setCheckedCount() {
        val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter
        binding.checkedCounter.text = "${issueAdapter.issuesStates.filter {
            it.state.isNotEmpty()
        }.size} / ${issueAdapter.issuesStates.size} ${getString(R.string.checked_count_string)}"
    }

    /**
     * Saved "save_states" take priority over the "issues_states" argument; the argument path
     * restores at position 0 and leaves the scroll and the save button as they are.
     */
    private fun restoreSavedStates(savedStates: Bundle?) {
        savedStates ?: return
        if (savedStates.containsKey("save_states")) {
            val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter
            issueAdapter
                .restoreStates(
                    savedStates.getSerializable("save_states") as ArrayList<IssueState>,
                    savedStates.getInt("save_checked_position")
                )
            (binding.recyclerView.layoutManager as LinearLayoutManager)
                .scrollToPosition(savedStates.getInt("save_checked_position"))
            showSaveButton(issueAdapter.checkIfAllClassified())
            // A saved "issue_defects" key means a defect sheet was open; the sheet is rebuilt only
            // if none exists here, and the temporary keys are removed either way.
            if (savedStates.containsKey("issue_defects")) {
                if (bottomSheetDefects == null) {
                    restoreDefectDialog()
                }
                clearTempDefectVariablesFromBundle()
            }
        } else if (requireArguments().containsKey("issues_states")) {
            val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter
            issueAdapter
                .restoreStates(
                    (requireArguments().getSerializable("issues_states") as IssueStatesForSummary).issueStates,
                    0
                )
        }
    }

    /**
     * Builds the adapter list: for each checklist, a placeholder Issue carrying the checklist
     * topic, followed by that checklist's issues. Two checklists with 2 and 3 issues give 7 rows,
     * with titles at 0 and 3.
     */
    private fun generateIssuesAndCategories(
        checkList: List<CheckListWithIssues>,
        timelimit: String?
    ): List<Issue> {
        val mutableList = mutableListOf<Issue>()
        checkList.forEach { listWithIssues ->
            mutableList.add(Issue("", "", listWithIssues.checkList.topic, "", "", null, null, ""))
            listWithIssues.issues.forEach { item ->
                mutableList.add(item)
            }
        }

        return mutableList
    }

    /**
     * Asks for confirmation only when at least one issue has a state, and otherwise leaves at
     * once. Nothing happens if the fragment has no context.
     */
    override fun onBackPressed() {
        context?.let { context ->
            val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter
            if (issueAdapter.issuesStates.any { it.state.isNotEmpty() }) {
                AlertDialog.Builder(context)
                    .setTitle(R.string.leave_check_title)
                    .setMessage(R.string.leave_check_description)
                    .setPositiveButton(R.string.leave_check_confirm_leave) { dialog, _ ->
                        dialog.dismiss()
                        leaveVCH()
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
            } else {
                leaveVCH()
            }
        }
    }

    /**
     * Leaves the check for the open-defects screen, passing only the template and asset ids.
     */
    private fun leaveVCH() {
        val bundle = bundleOf(
            "template_id" to templateId,
            "asset_id" to assetId
        )
        safeNavigate(
            findNavController(),
            R.id.vchCheckFragment,
            R.id.action_vchCheckFragment_to_vchOpenDefectsFragment,
            bundle
        )
    }

    /**
     * Exactly one of the selector and the save button is shown, and the list is constrained above
     * whichever one is visible.
     */
    private fun showSaveButton(showSave: Boolean) {
        if (showSave) {
            binding.defectStateSelector.visibility = View.GONE
            binding.defectStateSave.visibility = View.VISIBLE
            adjustRecyclerHeight(View.GONE)
        } else {
            binding.defectStateSelector.visibility = View.VISIBLE
            binding.defectStateSave.visibility = View.GONE
            adjustRecyclerHeight(View.VISIBLE)
        }
    }

    /**
     * Rewrites the list's bottom constraint and reassigns the layout params so the new constraint
     * takes effect.
     */
    private fun adjustRecyclerHeight(stateSelectorVisibility: Int) {
        with(binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams) {
            if (stateSelectorVisibility == View.VISIBLE) {
                bottomToTop = binding.defectStateSelector.id
            } else {
                bottomToTop = binding.defectStateSave.id
            }
            binding.recyclerView.layoutParams = this
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("Driver App", "VEHICLECHECKSFRAGMENT: ON_RESUME CALLED")
        // Reads the saved last-item flag. When it is set, the list and selector jump to the final
        // adapter row (0 when there is no adapter), and any held defect-dialog state is discarded.
        islastItemSet = storedStates.getBoolean(LAST_ITEM_SET)
        if (islastItemSet) {
            binding.recyclerView.scrollToPosition(binding.recyclerView.adapter?.let { return@let it.itemCount - 1 } ?: 0)
            binding.defectStateSelector.setCurrent(
                binding.recyclerView.adapter?.let { return@let it.itemCount - 1 } ?: 0,
                (binding.recyclerView.adapter as VehicleCheckAdapter?)?.issuesAndTitlesList?.lastOrNull()?.name ?: ""
            )
            defectDialogStoredState.clear()
            setCheckedCount()
        }
        (binding.recyclerView.adapter as VehicleCheckAdapter?)?.let {
            // Save-button visibility is worked out again on every resume, from whether all issues
            // are classified.
            showSaveButton(it.checkIfAllClassified())
        }
    }

    /**
     * Saves the dialog-open flag before hiding the picker, so the flag still records that it was
     * open. States and position are written only when an adapter exists, and storedStates then
     * points to this same outgoing bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putBoolean(IS_CATEGORY_DIALOG_OPEN, isCategoriesDialogOpen)
            if (isCategoriesDialogOpen) hideCategoriesDialog()
            _binding?.let { currentBinding ->
                currentBinding.recyclerView.adapter?.let {
                    putSerializable("save_states", (it as VehicleCheckAdapter).issuesStates)
                    putInt("save_checked_position", currentPosition)
                }
                putBoolean(LAST_ITEM_SET, islastItemSet)
                storedStates = outState
            }
        }
        // Defect-dialog data is copied into the outgoing bundle only when the "issue_defects" key
        // is present, so restoreSavedStates can rebuild the sheet.
        if (defectDialogStoredState.containsKey("issue_defects")) {
            outState.putAll(defectDialogStoredState)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Removes the temporary defect-dialog keys from storedStates; "Current_Issue_Position" is not
     * among them.
     */
    private fun clearTempDefectVariablesFromBundle() {
        storedStates.remove("issue_defects")
        storedStates.remove("defect_dialog_description")
        storedStates.remove("defect_dialog_is_non_road_worthy")
        storedStates.remove("defect_dialog_photos")
        storedStates.remove("defect_dialog_photos_deleted")
        storedStates.remove("issue_selected_option_text")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("Driver App", "VEHICLECHECKSFRAGMENT: ON_DESTROY_VIEW CALLED")
        // Drops the binding so the view is not held after it is destroyed; binding must not be
        // read again until onCreateView.
        _binding = null
    }

    override fun onDestroy() {
        Log.d("Driver App", "VEHICLECHECKSFRAGMENT: ON_DESTROY CALLED")
        // Any exception from dismissing the defect sheet is swallowed.
        try {
            bottomSheetDefects?.dismiss()
        } catch (exception: Exception) {
            // DO NOTHING
        }
        super.onDestroy()
    }

    /**
     * Rebuilds the defect sheet from storedStates. It uses the saved issue position if present,
     * then builds an IssueState from the current issue with the stored description, non-roadworthy
     * flag (null when absent) and defects. "issue_defects" is forced non-null, so callers check
     * that key first.
     */
    private fun restoreDefectDialog() {
        val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter
        activity?.let { context ->
            val isNonRoadWorthy =
                if (storedStates.containsKey("defect_dialog_is_non_road_worthy")) {
                    storedStates.getBoolean("defect_dialog_is_non_road_worthy")
                } else null
            if (storedStates.containsKey("Current_Issue_Position")) {
                currentPosition = storedStates.getInt("Current_Issue_Position")
                // Moves the adapter selection too, so getCurrentIssue below returns the issue the
                // sheet was open for.
                issueAdapter.checkedPosition = currentPosition
            }
            bottomSheetDefects =
                BottomSheetDefect.newInstance().also {
                    it.setBottomSheetDefectsParams(
                        requireActivity() as VehicleChecksParentActivity,
                        onDefectListener,
                        issueAdapter.getCurrentIssue().let { currentIssue ->
                            IssueState(
                                currentIssue.id,
                                currentIssue.title,
                                currentIssue.isSelected,
                                currentIssue.state,
                                isNonRoadWorthy,
                                storedStates.getString("defect_dialog_description", ""),
                                storedStates.getParcelable<IssueDefects>("issue_defects")!!
                            )
                        },
                        currentPosition,
                        storedStates.getString("issue_selected_option_text", ""),
                        PhotoRequirement.byNameIgnoreCaseOrNull(issueAdapter.getBaseIssue(issueAdapter.getCurrentIssue().id)?.photo?.photoRequirement),
                        NotesRequirement.byNameIgnoreCaseOrNull(issueAdapter.getBaseIssue(issueAdapter.getCurrentIssue().id)?.notes?.notesRequirement),
                        NotesType.byNameIgnoreCaseOrNull(issueAdapter.getBaseIssue(issueAdapter.getCurrentIssue().id)?.notes?.notesType)
                    )
                }
            bottomSheetDefects?.show(
                context.supportFragmentManager,
                "BottomSheet"
            )
        }
        // Runs even when there is no activity, so the keys are removed either way.
        clearTempDefectVariablesFromBundle()
    }

    /**
     * Opens the picker of checklist topics; a repeated tap inside doubleClickDelayExpired's window
     * is ignored.
     */
    private fun showCategories() {
        if (!doubleClickDelayExpired(categoriesLastOpened)) return
        categoriesLastOpened = System.currentTimeMillis()

        bottomSheetCategories = BottomSheetWithDirectSelection()
        isCategoriesDialogOpen = true
        bottomSheetCategories?.showBottomSheet(
            requireContext(),
            getString(R.string.vch_go_to_section),
            categories.toTypedArray(),
            issuesCountInCategory.toTypedArray(),
            object : OnBottomSheetButtonClicked {
                override fun onBottomSheetButtonClicked(position: Int, text: String) {
                    // A negative position closes the picker without moving.
                    if (position < 0) {
                        hideCategoriesDialog()
                        return
                    }
                    val items =
                        (binding.recyclerView.adapter as VehicleCheckAdapter).issuesAndTitlesList
                    // Finds the first title row whose name equals the tapped topic, scrolls it to
                    // the top and selects the row after it; a title with no following row only
                    // scrolls.
                    for (i in 0 until items.size) {
                        if (items[i].name == text) {
                            (binding.recyclerView.layoutManager as LinearLayoutManager)
                                .scrollToPositionWithOffset(i, 0)
                            if (items.size > i + 1) {
                                val issueAdapter = binding.recyclerView.adapter as VehicleCheckAdapter
                                // selectIssueById returns the checked position, which the selector
                                // then shows.
                                val checkedPosition = issueAdapter.selectIssueById(items[i + 1].issueId)
                                binding.defectStateSelector.setCurrent(checkedPosition, issueAdapter.getCurrentIssue().title)
                                setCheckedCount()
                            }
                            break
                        }
                    }
                    hideCategoriesDialog()
                }
            },
            requireActivity().isTablet(),
            addTransparentView = true,
            applyFullHeight = false
        )
    }

    /**
     * Clears the flag first so that a save after this point records the picker as closed.
     */
    private fun hideCategoriesDialog() {
        isCategoriesDialogOpen = false
        bottomSheetCategories?.dismiss()
        bottomSheetCategories = null
    }

    /**
     * Bundle keys for the picker-open flag and the last-item flag.
     */
    companion object {
        const val IS_CATEGORY_DIALOG_OPEN = "is_category_dialog_open"
        const val LAST_ITEM_SET = "last_set_item"
    }
}
