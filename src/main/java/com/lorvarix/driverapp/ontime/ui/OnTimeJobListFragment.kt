/*
 * Shows the driver's jobs for a chosen day, with pull-to-refresh, a date picker, an assigned-jobs
 * banner and entry points to job details and job creation. onCreate reads the person id and
 * vehicle id, then fetches jobs through OnTimeViewModel; if the libraries are not ready it
 * recreates the activity instead. onViewCreated builds the header, refresh and new-job views,
 * starts the flow collectors each time the view reaches STARTED, and subscribes the driver and the
 * vehicle to job updates. Job lists reach the screen through setupViews, which keeps the list for
 * the copy-job sheet and feeds OnTimeAdapter. onStart sets the auto-refresh interval, and onStop
 * stops the timer and drops all subscriptions.
 */
package com.lorvarix.driverapp.ontime.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.base.DriverApp
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.common.ext.isTablet
import com.lorvarix.driverapp.databinding.FragmentOntimeJoblistContainerBinding
import com.lorvarix.driverapp.home.ui.customview.OverScrollBehavior
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobListener
import com.lorvarix.driverapp.ontime.ui.adapter.OnTimeAdapter
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.utility.MCFDateFormat
import com.lorvarix.driverapp.utility.doubleClickDelayExpired
import com.lorvarix.driverapp.utility.getDateFromEpochUTC
import com.lorvarix.driverapp.utility.getDaysAfterInMillis
import com.lorvarix.driverapp.utility.getDaysAgoInMillis
import com.lorvarix.driverapp.utility.getMCFDateString
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.toStringFormat
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.BottomSheetWithDirectSelection
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetButtonClicked
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopWidget
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopupView
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.type.JobStatus
import com.lorvarix.usersettings.di.SettingsLibs

import java.time.LocalDate
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds view-bound state in _binding and screen state in the activity-scoped view models, so the
 * selected date and the job-created timestamp outlive this fragment's view.
 */
class OnTimeJobListFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; between those calls the binding accessor
     * throws.
     */
    private var _binding: FragmentOntimeJoblistContainerBinding? = null

    /**
     * Read by fetchJobs and the vehicle subscription; any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var assetId: String

    /**
     * Last list passed to setupViews; while it is null the copy-existing-job sheet is not opened.
     */
    private var onTimeJobs: List<JobResult>? = null

    private var infoPopUpWidget: InfoPopWidget? = null
    /**
     * While true, taps on job rows are ignored by onJobItemListener.
     */
    private var showingInfoPopUp = false

    /**
     * Registered in onViewCreated and removed in onDestroyView, so it never outlives the view it
     * dismisses from.
     */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, _, _ ->
            // Dismiss the info pop-up when the destination changes
            if (infoPopUpWidget?.isShown == true) infoPopUpWidget?.dismiss()
        }

    /**
     * Filled from the activity intent's "person_id" extra, or empty when that extra is absent;
     * used for the driver subscription and for the detail arguments.
     */
    private var personId = ""

    /**
     * Koin resolves the adapter lazily on first access, after construction, so onJobItemListener,
     * which is declared further down, is already set when it is passed as the parameter.
     */
    internal val onTimeAdapter: OnTimeAdapter by inject {
        parametersOf(
            onJobItemListener,
        )
    }

    /**
     * Scoped to the activity, so every fragment of the same activity shares this instance and its
     * selected date, refresh timer and subscriptions.
     */
    internal val onTimeViewModel: OnTimeViewModel by activityViewModel()
    private val workflowTaskViewModel: WorkflowTaskViewModel by activityViewModel()

    /**
     * Injected directly and used only to read the current vehicle id in onCreate.
     */
    private val homeViewModel: HomeViewModel by inject()

    /**
     * Duration handed to the info pop-up each time a pull-to-refresh shows it.
     */
    private var infoPopUpTimeout = 60000

    /**
     * Starts at construction time and is reset on every accepted tap; the new-job button acts only
     * when doubleClickDelayExpired returns true for this value.
     */
    private var lastClickedNewJob: Long = System.currentTimeMillis()

    private val onJobItemListener =
        object : OnTimeJobListener {
            override fun onJobItemClicked(
                jobId: String,
                jobAssetId: String?,
            ) {
                if (!showingInfoPopUp) {
                    // A job without an asset id is opened with an empty asset id.
                    navigateToDetail(jobId, jobAssetId ?: "")
                } // ignore taps if pop up is showing
            }
        }

    /**
     * Non-null accessor; valid only between onCreateView and onDestroyView.
     */
    internal val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty person id rather than null.
        personId = requireActivity().intent.getStringExtra("person_id") ?: ""
        // assetId is lateinit and is assigned only here. The log, fetch and vehicle subscription
        // below receive an empty string when no current vehicle id is present.
        assetId = homeViewModel.getCurrentVehicleId() ?: ""

        // The fetch needs a context for the auth check and the view model calls, so nothing
        // happens while detached.
        if (context != null) {
            Logger.d("AWS_tag", "OnTimeJobListFragment fetching jobs with assetId: $assetId")
            // When the libraries are not ready, no fetch happens on this pass; the activity is
            // recreated after 300 ms so onCreate runs again and repeats the check.
            if (DriverApp.areLibrariesInitialized()) {
                Log.d("Driver App", "KOIN LIBRARIES_INITIALIZED IN ONTIME_FRAGMENT")
                fetchJobs()
            } else {
                Log.d("Driver App", "KOIN LIBRARIES_NOT_INITIALIZED IN ONTIME_FRAGMENT")
                Handler(Looper.getMainLooper()).postDelayed({
                    Log.d("Driver App", "KOIN RESTART ONTIME ACTIVITY AFTER FEW SECONDS")
                    requireActivity().recreate()
                }, 300)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the fragment container attaches the root view.
        _binding = FragmentOntimeJoblistContainerBinding.inflate(inflater)

        // swipe down behaviour overscroll
        (binding.pull2Refresh.layoutParams as CoordinatorLayout.LayoutParams).behavior = OverScrollBehavior()
        // Forces a layout pass so the newly set behavior takes effect.
        binding.pull2Refresh.requestLayout()

        return binding.root
    }

    /**
     * Makes the header transparent, shows today's date as the subtitle, makes the right button
     * close the activity and the left button open the date picker.
     */
    private fun setupHeader() {
        binding.jobHeader.getRootlayout().setBackgroundColor(
            resources.getColor(
                android.R.color.transparent,
                null,
            ),
        )
        binding.jobHeader.getHeaderTitle().isAllCaps = false
        binding.jobHeader.getSubHeaderTitle().text = getTodayDateFormatted()
        binding.jobHeader.getRightImageButton().setOnClickListener {
            requireActivity().finish()
        }
        binding.jobHeader.getLeftImageButton().setOnClickListener {
            showDatePicker()
        }
    }

    /**
     * Keeps the list for the copy-job sheet, then installs a vertical layout manager and the
     * adapter before submitting the jobs.
     */
    internal fun setupViews(jobs: List<JobResult>) {
        onTimeJobs = jobs

        binding.recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recycler.adapter = onTimeAdapter
        onTimeAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // The empty view follows the adapter's active-job count, not its item count, and
                // is updated only on full onChanged notifications.
                if (onTimeAdapter.totalActiveJobs == 0) {
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.emptyView.visibility = View.GONE
                }
            }
        })

        onTimeAdapter.submitJobs(jobs)
        // The banner is computed from the full list passed in, not from what the adapter shows.
        updateNotificationBanner(jobs)
    }

    private fun setupNonJobRelatedViews() {
        makeInfoPopUp()
        binding.pull2Refresh.setOnRefreshListener {
            // A pull is accepted only when canRefreshWithinLimit allows it for a 10-second limit
            // against the time cached by refreshData; otherwise the spinner is stopped at once and
            // nothing is fetched.
            if (onTimeViewModel.canRefreshWithinLimit(10000L, onTimeViewModel.retrieveCachedTime())) {
                userPulledToRefresh()
                Analytics.trackEvent(requireContext(), Analytics.EVENT_PULL_TO_REFRESH)
            } else {
                binding.pull2Refresh.isRefreshing = false
            }
        }

        // check if the job has been created in the last 15 seconds by the user
        // and show a banner that confirm this action, until it vanishes

        if (System.currentTimeMillis() - workflowTaskViewModel.getNewJowCreatedTimeStamp() < 15000) {
            // For example, a job stored 10 s ago gives 10000 < 15000, so the confirmation banner
            // is shown and hidden 5 s later.
            workflowTaskViewModel.storeNewJobCreatedTimeStamp(true)
            binding.newJobCreated.visibility = View.VISIBLE
            // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed first;
            // any exception from touching the binding is swallowed.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(5000L)
                try {
                    binding.newJobCreated.visibility = View.GONE
                } catch (_: Exception) {
                }
            }
        } else {
            binding.newJobCreated.visibility = View.GONE
        }
    }

    /**
     * Counts jobs in ASSIGNED or RECEIVED status; for example two ASSIGNED, one RECEIVED and one
     * other gives 3, which is used both to pick the plural form and as its format argument.
     * Nothing changes while detached.
     */
    private fun updateNotificationBanner(jobs: List<JobResult>) {
        context?.let {
            val assignedJobs = jobs.filter { it.status() == JobStatus.ASSIGNED || it.status() == JobStatus.RECEIVED }
            val count = assignedJobs.size
            if (count > 0) {
                binding.tAssignedWrapper.visibility = View.VISIBLE
                val notificationMessage = it.resources.getQuantityString(R.plurals.on_time_assigned_jobs_plural, count, count)
                binding.tAssignedJobs.text = notificationMessage
            } else {
                binding.tAssignedWrapper.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before the binding is cleared, so a later destination change
        // cannot reach a dead view.
        findNavController().removeOnDestinationChangedListener(destinationChangedListener)
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The header, refresh and new-job views are set up before any collector runs, so incoming
        // job data finds them ready.
        setupHeader()
        setupNonJobRelatedViews()
        setupNewJobButton()

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the block when the view drops below STARTED and runs it
            // again on the next start, so the collectors only run while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                OnViewCreatedScopeLambda(this@OnTimeJobListFragment)(this)
            }
        }

        findNavController().addOnDestinationChangedListener(destinationChangedListener)

        // Lets the view model ask for the info pop-up to be closed; a false value or a hidden
        // pop-up is ignored.
        onTimeViewModel.shouldDismiss.observe(viewLifecycleOwner) {
            if (it && infoPopUpWidget?.isShown == true) infoPopUpWidget?.dismiss()
        }

        Logger.d("AWS_tag", "joblistfragment subscribeDriverToJobUpdates")
        // These subscriptions are dropped by removeAllSubscriptions in onStop.
        onTimeViewModel.subscribeDriverToJobUpdates(requireContext(), personId)

        Logger.d("AWS_tag", "joblistfragment subscribeVehicleToJobUpdates")
        onTimeViewModel.subscribeVehicleToJobUpdates(requireContext(), assetId)
    }

    /**
     * The button is shown only when driver job creation is supported; the draft label appears only
     * when a draft exists, and it is never hidden again here.
     */
    private fun setupNewJobButton() {
        if (SettingsLibs.settings().isDriverJobCreationSupported()) {
            binding.subLayout.root.visibility = View.VISIBLE
            binding.subLayout.btnConfirmAction.setText(R.string.jobs_new_job_btn)
            if (workflowTaskViewModel.existJobDraft()) {
                binding.subLayout.superText.text = getText(R.string.job_draft_available_label)
                binding.subLayout.superTextGroup.visibility = View.VISIBLE
            }
            binding.subLayout.btnConfirmAction.setOnClickListener {
                // Debounces repeated taps so a double tap cannot open job creation twice.
                if (doubleClickDelayExpired(lastClickedNewJob)) {
                    lastClickedNewJob = System.currentTimeMillis()
                    navigateToJobCreation()
                }
            }
        } else {
            binding.subLayout.root.visibility = View.GONE
        }
    }

    private fun navigateToJobCreation() {
        // With no rows and no draft there is nothing to choose from, so the new-job screen opens
        // directly.
        if (onTimeAdapter.itemCount == 0 && !workflowTaskViewModel.existJobDraft()) {
            // if there are no jobs in the list, and no draft job, show the empty job screen immediately
            safeNavigate(findNavController(), R.id.onTimeJobListFragment, R.id.action_onTimeJobListFragment_to_onTimeNewJobFragment, null)
        } else {
            val optionsStrings: MutableList<String> = mutableListOf()
            val optionsEnabled: MutableList<Boolean> = mutableListOf()

            optionsStrings.clear()
            optionsStrings.add(getString(R.string.job_create_new_job_menu_option))
            optionsEnabled.add(true)
            optionsStrings.add(getString(R.string.job_copy_existing_job_menu_option))
            // Copying needs an existing row, so this option is disabled when the adapter is empty;
            // for example, 0 rows with a draft gives create (enabled), copy (disabled) and edit
            // draft (enabled).
            optionsEnabled.add(onTimeAdapter.itemCount > 0)
            if (workflowTaskViewModel.existJobDraft()) {
                optionsStrings.add(getString(R.string.job_edit_draft_job_menu_option))
                optionsEnabled.add(true)
            }
            val bottomSheetWithDirectSelection = BottomSheetWithDirectSelection()
            bottomSheetWithDirectSelection.showBottomSheet(
                context = requireContext(),
                title = getString(R.string.ontime_job_action_picker_title),
                buttonsNames = optionsStrings.toTypedArray(),
                subtitles = arrayOf(),
                eachButtonClickedListener =
                    object : OnBottomSheetButtonClicked {
                        override fun onBottomSheetButtonClicked(
                            buttonIndex: Int,
                            buttonName: String,
                        ) {
                            // Matches on the label rather than the index because the number of
                            // options changes with the draft.
                            if (buttonName == getString(R.string.job_copy_existing_job_menu_option)) {
                                openBottomSheetWithExistingJobs()
                            } else if (buttonName == getString(R.string.job_create_new_job_menu_option)) {
                                safeNavigate(
                                    findNavController(),
                                    R.id.onTimeJobListFragment,
                                    R.id.action_onTimeJobListFragment_to_onTimeNewJobFragment,
                                    null,
                                )
                            } else if (buttonName == getString(R.string.job_edit_draft_job_menu_option)) {
                                val bundle =
                                    Bundle().apply {
                                        // Tells the new-job screen to load the stored draft
                                        // instead of starting empty.
                                        putBoolean("use_existing_job_draft", true)
                                    }
                                safeNavigate(
                                    findNavController(),
                                    R.id.onTimeJobListFragment,
                                    R.id.action_onTimeJobListFragment_to_onTimeNewJobFragment,
                                    args = bundle,
                                )
                            }
                        }
                    },
                enabledButtonsIndexes = optionsEnabled,
                isTablet = activity?.isTablet() ?: run { false },
            )
        }
    }

    /**
     * Lists only jobs that have a title, a customer and an address; optionsJobs grows in step with
     * the labels, so a button index maps straight to its job. For example, jobs A, B without an
     * address and C give options A and C, and index 1 copies C.
     */
    private fun openBottomSheetWithExistingJobs() {
        if (onTimeJobs != null) {
            val optionsStrings: MutableList<String> = mutableListOf()
            val optionsSubtitles: MutableList<String> = mutableListOf()
            // jobs in the same order as the options shown
            val optionsJobs: MutableList<JobResult> = mutableListOf()

            for (i in onTimeJobs!!) {
                val mTitle = i.title()
                if (mTitle != null) {
                    val mCustomer = i.customerName()
                    if (mCustomer != null) {
                        val mAddressString = i.address()
                        if (mAddressString != null) {
                            optionsStrings.add(mTitle)
                            optionsSubtitles.add(mCustomer + " ∙ " + mAddressString)
                            optionsJobs.add(i)
                        }
                    }
                }
            }
            val bottomSheetWithDirectSelection = BottomSheetWithDirectSelection()
            bottomSheetWithDirectSelection.showBottomSheet(
                context = requireContext(),
                title = getString(R.string.job_copy_existing_job_menu_option),
                buttonsNames = optionsStrings.toTypedArray(),
                subtitles = optionsSubtitles.toTypedArray(),
                eachButtonClickedListener =
                    object : OnBottomSheetButtonClicked {
                        override fun onBottomSheetButtonClicked(
                            buttonIndex: Int,
                            buttonName: String,
                        ) {
                            // An index of -1 means no job was chosen, so nothing is opened.
                            if (buttonIndex != -1) {
                                val bundle =
                                    Bundle().apply {
                                        // The chosen job's id is passed as "id" so the new-job
                                        // screen can copy from it.
                                        putString("id", optionsJobs[buttonIndex].id())
                                    }

                                safeNavigate(
                                    findNavController(),
                                    R.id.onTimeJobListFragment,
                                    R.id.action_onTimeJobListFragment_to_onTimeNewJobFragment,
                                    args = bundle,
                                )
                            }
                        }
                    },
                isTablet = activity?.isTablet() ?: run { false },
            )
        }
    }

    /**
     * Empties the list so stale rows are not shown while new jobs load.
     */
    internal fun clearAdapterBeforeJobRefresh() {
        onTimeAdapter.submitJobs(emptyList())
    }

    /**
     * Declared as a CoroutineScope extension so the launched collector is a child of the caller's
     * scope and is cancelled with it; the other three handlers below follow the same pattern for
     * their flows.
     */
    internal fun CoroutineScope.handleRemoteConfigChanges() {
        launch {
            DriverApp.configUpdatedFlow.collect(
                HandleRemoteConfigChangesCollector(
                    this@OnTimeJobListFragment,
                ),
            )
        }
    }

    internal fun CoroutineScope.handleSubscriptionUpdate() {
        launch {
            onTimeViewModel.subscriptionChanged.collect(HandleSubscriptionUpdateCollector(this@OnTimeJobListFragment))
        }
    }

    internal fun CoroutineScope.handleJobRefresh() {
        launch {
            onTimeViewModel.refreshJobs.collect(HandleJobRefreshCollector(this@OnTimeJobListFragment))
        }
    }

    internal fun CoroutineScope.handleJobUpdate() {
        launch {
            onTimeViewModel.updatedJob.collect(HandleJobUpdateCollector(this@OnTimeJobListFragment))
        }
    }

    private fun navigateToDetail(
        jobId: String,
        jobAssetId: String,
    ) {
        // Arguments for the detail sheet: the job id, its asset id, which may be empty, and the
        // driver's person id.
        val bundle =
            bundleOf(
                "id" to jobId,
                "asset_id" to jobAssetId,
                "person_id" to personId,
            )

        safeNavigate(
            findNavController(),
            R.id.onTimeJobListFragment,
            R.id.action_onTimeJobListFragment_to_onTimeJobDetailsBottomSheetFragment,
            bundle,
        )
    }

    // "Today" label followed by the formatted current date
    private fun getTodayDateFormatted(): String {
        val prefix = resources.getString(R.string.ontime_today)
        val date = Date()
        val dateFormat = MCFDateFormat.LONG
        val locale = Locale.getDefault()

        // Joins the "today" label and today's long-format date in the default locale with a comma.
        return "$prefix, ${getMCFDateString(date, dateFormat, locale)}"
    }

    override fun onStart() {
        super.onStart()
        // The notification-permission check on the host activity runs one second after start, and
        // only while an activity is attached.
        Handler(Looper.getMainLooper()).postDelayed({
            activity?.let {
                (activity as OnTimeActivity).showNotificationPermissionIfNeeded()
            }
        }, 1000)
        val refreshTime = RemoteConfigManager.getLong("driverapp_android_joblist_auto_refresh")
        // The auto-refresh interval is read from remote config on every start; onStop stops the
        // timer again.
        onTimeViewModel.setJobListRefreshTimerInterval(refreshTime)
    }

    override fun onStop() {
        // The timer and subscriptions are shut down before super.onStop so no update arrives for a
        // stopped screen.
        onTimeViewModel.stopJobListRefreshTimer()
        onTimeViewModel.removeAllSubscriptions()
        super.onStop()
    }

    override fun onBackPressed() {
        // Back closes the whole activity instead of popping the navigation stack.
        requireActivity().finish()
    }

    private fun userPulledToRefresh() {
        Logger.v("Refresh", "userPulledToRefresh")

        if (isOnline(requireContext())) {
            // The info pop-up is shown only for an online refresh; offline, the pull is just
            // logged.
            infoPopUpWidget?.setDuration(infoPopUpTimeout)?.show()
            refreshData()
        } else {
            Logger.v("Refresh", "userPulledToRefresh - failed online check")
        }
        // The spinner is stopped in both cases, since this method starts no work that would stop
        // it later.
        binding.pull2Refresh.isRefreshing = false
    }

    /**
     * Online, the token is refreshed and the refresh time cached for the 10-second pull limit;
     * offline, the fetch still runs but the cached time is left alone. Both paths force the fetch
     * and restart the auto-refresh timer.
     */
    internal fun refreshData() {
        if (isOnline(requireContext())) {
            Logger.d("AWS_tag", "user is online, fetching fresh openIdToken...")
            onTimeViewModel.refreshOpenIdToken()
            fetchJobs(fromInteractionScreen = true)
            onTimeViewModel.cacheElapsedTime(System.currentTimeMillis())
        } else {
            fetchJobs(fromInteractionScreen = true)
        }
        onTimeViewModel.startJobListRefreshTimer()
    }

    /**
     * Checks the auth state first, then fetches for the current asset only when a stored OpenID
     * token exists; force is true for user-driven calls and false for the onCreate fetch.
     */
    internal fun fetchJobs(fromInteractionScreen: Boolean = false) {
        val context = requireContext()
        val activity = requireActivity()
        onTimeViewModel.checkValidAuthForOnTime(context, activity)

        onTimeViewModel.getStoredOpenIdToken()?.let {
            Logger.d("AWS_tag", "stored openIdToken should be valid, refreshing job list...")
            onTimeViewModel.fetchJobsForDriverAndVehicle(requireContext(), assetId, force = fromInteractionScreen)
        }
    }

    private fun makeInfoPopUp() {
        // make may return null; then infoPopUpWidget stays null and every later show or dismiss
        // call on it does nothing.
        infoPopUpWidget =
            InfoPopWidget.make(
                InfoPopupView(requireContext()).apply {
                    makeView(R.string.ontime_jobs_infopopup_title, R.string.ontime_jobs_infopopup_message)
                    tintBackground(R.color.tachograph_blue)
                },
                binding.rootLayout,
            )?.also { it.addCallback(MakeInfoPopUpCallback()) }
    }

    private fun showDatePicker() {
        // Offline, the date button does nothing.
        if (isOnline(requireContext())) {
            val builder =
                MaterialDatePicker.Builder
                    .datePicker()
                    .setSelection(setDefaultDateInMillis())

            val picker =
                builder
                    .setTitleText(this@OnTimeJobListFragment.context?.getString(R.string.date_picker_title))
                    // constraints limit the date range displayed in the calendar
                    .setCalendarConstraints(getCalendarConstraints())
                    .setTheme(R.style.MaterialPickerTheme)
                    .build()

            picker.show(this@OnTimeJobListFragment.parentFragmentManager, "DATE_PICKER")

            // Confirming a date stores it in the view model, refetches jobs for it, and updates
            // the header subtitle.
            picker.addOnPositiveButtonClickListener { dateInMillis ->
                onTimeViewModel.setNewDate(dateInMillis)
                refreshData()
                formatDateInSubtitle(dateInMillis)
            }
        }
    }

    internal fun formatDateInSubtitle(dateLong: Long) {
        // The picker works in UTC milliseconds, so the value is converted as UTC before it is
        // compared with today's local date.
        val selectedDate = getDateFromEpochUTC(dateLong)
        val selectedDateFormat = selectedDate.toStringFormat("d MMMM yyyy")
        val todayDateFormat = LocalDate.now().toStringFormat("d MMMM yyyy")

        // Compares formatted strings, so any time on today's date counts as today; a 0 value means
        // no date is set and also shows the "today" label. Any other day appears as "d MMMM yyyy"
        // without the prefix.
        if (todayDateFormat != selectedDateFormat && dateLong != 0L) {
            binding.jobHeader.getSubHeaderTitle().text = selectedDateFormat
        } else {
            binding.jobHeader.getSubHeaderTitle().text = getTodayDateFormatted()
        }
    }

    /**
     * 0 in selectedDateInMillis means no date has been chosen yet.
     */
    private fun setDefaultDateInMillis(): Long =
        if (onTimeViewModel.selectedDateInMillis.value != 0L) {
            onTimeViewModel.selectedDateInMillis.value
        } else {
            MaterialDatePicker.todayInUtcMilliseconds()
        }

    private fun getCalendarConstraints(): CalendarConstraints {
        // selectable range: from 32 days ago up to 31 days ahead
        val dateTimeFrom = getDaysAgoInMillis(32L)

        val dateTimeTo = getDaysAfterInMillis(31L)

        val before = DateValidatorPointForward.from(dateTimeFrom)

        val after = DateValidatorPointBackward.before(dateTimeTo)

        // allOf makes a day selectable only when both validators accept it; days outside the range
        // stay visible in the calendar but cannot be picked.
        val listDateValidator = listOf(before, after)
        return CalendarConstraints
            .Builder()
            .setValidator(CompositeDateValidator.allOf(listDateValidator))
            .build()
    }
}
