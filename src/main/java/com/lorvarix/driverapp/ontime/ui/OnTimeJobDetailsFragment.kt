/*
 * Shows the details of one job: status, arrival window, distance, customer contact, order numbers,
 * notes, photos, signatures and documents, plus an action button that opens a bottom sheet. The
 * job id comes from the arguments in onCreate. onViewCreated then starts lifecycle-bound work and
 * asks for the job's resources. Each call to refreshUI reads the cached job from OnTimeViewModel,
 * hands it and the binding to the injected OnTimeJobDetailsListener, and redraws every section.
 * Photos and signatures are cached in the shared OntimePhotosViewModel and are either downloaded
 * or loaded offline. Job-update subscriptions are opened in onResume and all removed in onStop.
 */
package com.lorvarix.driverapp.ontime.ui

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.base.DriverApp
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage
import com.lorvarix.driverapp.common.ext.setTint
import com.lorvarix.driverapp.databinding.FragmentOntimeJobDetailsBinding
import com.lorvarix.driverapp.databinding.ItemOntimeDocumentBinding
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobDetailsImpl
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobDetailsListener
import com.lorvarix.driverapp.ontime.interfaces.SignatureListener
import com.lorvarix.driverapp.ontime.model.JobResource
import com.lorvarix.driverapp.ontime.utils.getImageResourceForFileExtension
import com.lorvarix.driverapp.ontime.utils.getJobStatus
import com.lorvarix.driverapp.ontime.utils.navigateToAddress
import com.lorvarix.driverapp.ontime.utils.retrieveActualJobDuration
import com.lorvarix.driverapp.ontime.utils.retrieveArrivalTimeWindow
import com.lorvarix.driverapp.ontime.utils.retrieveOnTimeJobStatus
import com.lorvarix.driverapp.ontime.viewmodel.JobsAddonViewModel
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.ontime.viewmodel.OntimePhotosViewModel
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.utility.parseLocalStringDateToUTCDate
import com.lorvarix.driverapp.utility.parseStringToTime
import com.lorvarix.driverapp.utility.stripSecondsFromStringDate
import com.lorvarix.driverapp.utility.isToday
import com.lorvarix.driverapp.utility.convertFilePathToString
import com.lorvarix.driverapp.utility.displayInLocalMetric
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.showInfoPopMessage
import com.lorvarix.driverapp.utility.throttleClicking
import com.lorvarix.driverapp.utility.toBigDecimalValue
import com.lorvarix.driverapp.utility.toMiles
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.type.JobStatus
import com.lorvarix.usersettings.di.SettingsLibs

import java.io.File
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also implements SignatureListener, so the signature screen opened by addSignatureClicked can
 * call back into onSignatureAdded.
 */
class OnTimeJobDetailsFragment :
    BaseFragment(),
    SignatureListener {

    private var _binding: FragmentOntimeJobDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window _binding is null and
     * this getter throws, which is why refreshActionButtonVisibility wraps its view access in a
     * try.
     */
    internal val binding get() = _binding!!

    /**
     * Only whether this is null matters. A non-null value makes navigateToPrevious go to the job
     * list explicitly instead of popping the back stack.
     */
    private var notificationAction: String? = null
    /**
     * Takes precedence over job?.id() in getActiveJobId.
     */
    private var originalJobIdThatOpenedDetail: String? = null
    /**
     * Read from the arguments, or else the activity intent. In onResume it picks the vehicle
     * subscription, and it is passed on to the action sheet and the photo screen.
     */
    internal var assetId: String? = null
    private var personId: String? = null
    private var updatedJob: JobResult? = null

    // Properly typed job property - always JobResult or null
    internal var job: JobResult? = null

    /**
     * sharedViewModel and activityViewModel give the same instance the activity and sibling
     * fragments use, so cached jobs, thumbnails and signatures outlive this fragment.
     * jobsAddonViewModel is scoped to this fragment only.
     */
    internal val onTimeViewModel: OnTimeViewModel by sharedViewModel()
    internal val photosViewModel: OntimePhotosViewModel by sharedViewModel()
    internal val jobsAddonViewModel: JobsAddonViewModel by viewModel()
    internal val workflowTaskViewModel: WorkflowTaskViewModel by activityViewModel()

    /**
     * Several places cast this to OnTimeJobDetailsImpl, so the injected binding must be that class
     * or those casts throw ClassCastException.
     */
    internal val onTimeJobDetailsImpl: OnTimeJobDetailsListener by inject()

    /**
     * Always navigates to the job list through the navigation action, unlike the header close
     * button, which uses navigateToPrevious.
     */
    override fun onBackPressed() {
        safeNavigate(
            findNavController(),
            R.id.onTimeJobDetailsFragment,
            R.id.action_onTimeJobDetailsFragment_to_onTimeJobListFragment,
            null
        )
    }
    private val prefs: SharedPreferences by inject()

    /**
     * Set by loadPhotosForJob and updateThumbnails, then read right away to decide whether the
     * photos wrapper is shown.
     */
    private var jobContainsPhotos = false
    /**
     * While true, refreshActionButtonVisibility returns at once, so the action button keeps
     * whatever visibility it last had. setupActionButton hides it first.
     */
    internal var blockActionButtonVisibility: Boolean = true
    /**
     * An empty string means no workflow id.
     */
    internal var workflowId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments win over the activity intent for asset_id and person_id. The other two keys
        // come from the arguments only.
        notificationAction = arguments?.getString("navigate_to_job_details")
        originalJobIdThatOpenedDetail = arguments?.getString("id")
        assetId = this.arguments?.getString("asset_id") ?: activity?.intent?.getStringExtra("asset_id")
        personId =
            this.arguments?.getString("person_id") ?: activity?.intent?.getStringExtra(
                "person_id"
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOntimeJobDetailsBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The order matters here: the failure banner and the optional wrappers are hidden first, then
     * the action button is set up. Only after that are the active ids pushed to the activity and
     * the lifecycle-bound work started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup UI components
        hideJobStatusWorkflowFailed()
        binding.orderNumberWrapper.visibility = View.GONE
        binding.notesWrapper.visibility = View.GONE

        setupActionButton()

        // The cast assumes this fragment is always hosted by OnTimeActivity; any other host throws
        // ClassCastException.
        val activity = activity as OnTimeActivity

        // job is only set by refreshUI, so on the first creation this relies on the "id" argument;
        // getActiveJobId throws if both are null.
        activity.setActiveIds(getActiveJobId(), assetId ?: "")

        viewLifecycleOwner.lifecycleScope.launch {
            // The block starts each time the view reaches STARTED and is cancelled when it drops
            // below. Collectors launched in that scope, such as handleSubscriptionUpdate and
            // handleRemoteConfigChanges, therefore stop while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                onViewCreatedWork(this)
            }
        }

        fetchJobResources()
    }

    /**
     * Called with the full thumbnail map keyed by job id. Every shown photo is removed first, then
     * the active job's files are added back one by one.
     */
    fun updateThumbnails(thumbnails: Map<String, List<File>>) {
        // A missing key counts as zero files. For example, {"other": [f1]} with active job "a"
        // gives false.
        jobContainsPhotos = (thumbnails[getActiveJobId()]?.size ?: 0) > 0
        (onTimeJobDetailsImpl as OnTimeJobDetailsImpl).alterPhotosWrapper(jobContainsPhotos)
        (onTimeJobDetailsImpl as OnTimeJobDetailsImpl).removeAllPhotos()
        // The else branch also runs for entries of other jobs. So whenever the map holds any entry
        // other than a non-empty one for the active job, the add-photo button is shown. An empty
        // map changes nothing.
        thumbnails.forEach { (jobId, files) ->
            if (jobId == getActiveJobId() && files.isNotEmpty()) {
                photosViewModel.displayedImages.clear()
                files.forEach { file ->
                    val uriPath = Uri.fromFile(file).toString()
                    // Files marked in photosToDelete are skipped. While the activity's
                    // job-transition dialog is active, they are still shown.
                    if ((!photosViewModel.photosToDelete.contains(uriPath)) || (activity as OnTimeActivity).jobTransitionDialogActive) {
                        Logger.d("AWS_tag", "updateThumbnails adding $file")
                        onTimeJobDetailsImpl.addPhotos(uriPath)
                    }
                }
            } else {
                binding.btnAddPhoto.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Extension on a caller's scope, so the collector lives exactly as long as that scope. Each
     * emission redraws the whole screen for the active job.
     */
    fun CoroutineScope.handleSubscriptionUpdate() {
        launch {
            onTimeViewModel.subscriptionChanged.collect {
                refreshUI(getActiveJobId())
            }
        }
    }

    /**
     * Needs either the "id" argument or a loaded job; if both are null the !! throws
     * NullPointerException.
     */
    fun getActiveJobId(): String = originalJobIdThatOpenedDetail ?: job?.id()!!

    /**
     * Replaces job with the cached copy for jobId. If the cache has nothing, the screen leaves
     * instead of drawing.
     */
    fun refreshUI(jobId: String) {
        Logger.d("AWS_tag", "refreshUI")

        job = onTimeViewModel.getCachedJob(jobId)

        job?.let {
            // The listener gets the activity, the photos view model and the binding before the
            // local setup runs, because those steps and the photo and signature loading go through
            // it.
            onTimeJobDetailsImpl.setparentActivity(activity as OnTimeActivity)
            onTimeJobDetailsImpl.setPhotoViewModel(photosViewModel)
            onTimeJobDetailsImpl.updateBinding(it, requireContext(), binding)

            setupHeader()
            populateJobDetails()
            setupClickListeners()
            refreshActionButtonVisibility()
        } ?: run {
            navigateToPrevious()
        }
    }

    /**
     * Goes back when job is null. The navigation is launched on the fragment's lifecycleScope, not
     * run inline.
     */
    private fun checkNullJob() {
        if (job == null) {
            lifecycleScope.launch {
                navigateToPrevious()
            }
        }
    }

    /**
     * Only starts the request; the result is not handled in this method.
     */
    private fun fetchJobResources() {
        jobsAddonViewModel.fetchJobResources(getActiveJobId())
    }

    private fun setupClickListeners() {
        binding.btnAddPhoto.setOnClickListener {
            // Each button throttles repeat taps for 600 ms before opening the screen. The edit
            // icon and the signature image open the signature screen in edit mode, and the add
            // button opens it in add mode.
            it.throttleClicking(600L)
            addPhotosClicked()
        }
        binding.icEditPhotos.setOnClickListener {
            it.throttleClicking(600L)
            addPhotosClicked()
        }
        binding.btnAddSignature.setOnClickListener {
            it.throttleClicking(600L)
            addSignatureClicked(false)
        }
        binding.icEditSignature.setOnClickListener {
            it.throttleClicking(600L)
            addSignatureClicked(true)
        }
        binding.signatureImage.setOnClickListener {
            it.throttleClicking(600L)
            addSignatureClicked(true)
        }
    }

    private fun setupHeader() {
        binding.jobDetailHeader.getRootlayout().setBackgroundColor(
            resources.getColor(android.R.color.transparent, null)
        )
        binding.jobDetailHeader.getHeaderTitle().isAllCaps = false
        binding.jobDetailHeader.getSubHeaderTitle().setTextColor(
            resources.getColor(
                R.color.app_job_header_secondary,
                null
            )
        )
        // The header title follows the job title, and the subtitle is built from the arrival
        // window, distance and date by setJobStatusSubtitle.
        binding.jobDetailHeader.getHeaderTitle().text = job?.title()
        setJobStatusSubtitle()
        binding.jobDetailHeader.getRightImageButton().setOnClickListener {
            navigateToPrevious()
        }

        binding.jobDetailHeader.getLeftImageButton().visibility = View.GONE
    }

    private fun deleteJobFromHeader(view: View) {
        workflowTaskViewModel.deleteJob(job?.jobNumber())
    }

    /**
     * Does nothing when job is null. Otherwise each optional section is shown only when its value
     * is non-blank and hidden otherwise, so a redraw with less data also hides stale sections.
     */
    private fun populateJobDetails() {
        job?.let { currentJob ->
            setJobStatus(currentJob)

            binding.arrivalValue.text = retrieveArrivalTimeWindow(requireContext(), currentJob)
            if (!currentJob.jobDuration().isNullOrBlank()) {
                binding.plannedDurationValue.text = currentJob.jobDuration()
                binding.plannedDuration.visibility = View.VISIBLE
                binding.plannedDurationValue.visibility = View.VISIBLE
            } else {
                binding.plannedDuration.visibility = View.GONE
                binding.plannedDurationValue.visibility = View.GONE
            }

            // Actual arrival and actual duration appear only for jobs whose status is in
            // completedJobStates and that have an actualStart. The time is parsed with millisecond
            // precision.
            if (onTimeViewModel.completedJobStates.contains(currentJob.status())) {
                if (!currentJob.actualStart().isNullOrBlank()) {
                    val timeFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS"
                    binding.ActualArrivalContainer.visibility = View.VISIBLE
                    binding.actualArrivalValue.text =
                        parseStringToTime(requireContext(), currentJob.actualStart()!!, timeFormat)
                    binding.actualDurationValue.text = retrieveActualJobDuration(currentJob)
                } else {
                    binding.ActualArrivalContainer.visibility = View.GONE
                }
            } else {
                binding.ActualArrivalContainer.visibility = View.GONE
            }

            // customer information ================================================================
            binding.customerName.text = currentJob.customerName()
            binding.customerAddress.text = currentJob.address()

            // The contact name, its title and the customer divider are shown or hidden together.
            if (!currentJob.info()?.fragments()?.jobInfoResult()?.contactName().isNullOrBlank()) {
                binding.contactName.text = currentJob.info()?.fragments()?.jobInfoResult()?.contactName()
                binding.contactName.visibility = View.VISIBLE
                binding.contactTitle.visibility = View.VISIBLE
                binding.customerDivider.visibility = View.VISIBLE
            } else {
                binding.contactName.visibility = View.GONE
                binding.contactTitle.visibility = View.GONE
                binding.customerDivider.visibility = View.GONE
            }

            if (!currentJob.info()?.fragments()?.jobInfoResult()?.contactPhone().isNullOrBlank()) {
                binding.call.visibility = View.VISIBLE
                binding.call.setOnClickListener {
                    callNumber()
                }
            } else {
                binding.call.visibility = View.GONE
            }

            binding.navigation.setOnClickListener {
                // Reads the job field when the button is tapped, not when the listener is set, so
                // it always uses the most recent refresh.
                navigateToAddress(requireContext(), job!!)
            }

            // job attachments ========================================================================
            showOrderNumberAndConnectCommentForJob()
            // The adapter is cleared before loading, so repeated refreshes do not stack duplicate
            // photos.
            onTimeJobDetailsImpl.clearPhotosInAdapter()
            loadPhotosForJob(job?.id()!!)
            (onTimeJobDetailsImpl as OnTimeJobDetailsImpl).alterPhotosWrapper(jobContainsPhotos)
            loadSignaturesForJob(job?.id()!!)

            // show driver comment for job
            showDriverCommentIfApplicable()
        }
    }

    private fun setJobStatus(currentJob: JobResult) {
        binding.jobStatus.text = getJobStatus(requireContext(), currentJob)

        // The indicator is tinted with the color mapped from the status name. A null status passes
        // null to that mapping.
        binding.statusColorIndicator.setTint(
            retrieveOnTimeJobStatus(currentJob.status()?.name).getOnTimeStatusColor()
        )
    }

    /**
     * Shows the failure text and also resets the job transition in WorkflowTaskViewModel, so
     * showing the banner ends that transition.
     */
    fun showJobStatusWorkflowFailed() {
        binding.workflowUploadFailure.visibility = View.VISIBLE
        binding.workflowUploadFailure.text = getString(R.string.vch_critical_fail)
        workflowTaskViewModel.resetJobTransition()
    }

    private fun hideJobStatusWorkflowFailed() {
        binding.workflowUploadFailure.visibility = View.GONE
        binding.workflowUploadFailure.text = ""
    }

    private fun callNumber() {
        if (!job?.info()?.fragments()?.jobInfoResult()?.contactPhone().isNullOrBlank()) {
            val phone = job?.info()?.fragments()?.jobInfoResult()?.contactPhone()
            // ACTION_DIAL only opens the dialer with the number filled in; no call starts until
            // the user confirms.
            val callIntent = Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$phone"))
            startActivity(callIntent)
        }
    }

    /**
     * When opened from a notification there may be no list behind this screen on the back stack,
     * so the list is navigated to explicitly. Otherwise the screen just pops up one level.
     */
    fun navigateToPrevious() {
        if (notificationAction != null) {
            safeNavigate(
                findNavController(),
                R.id.onTimeJobDetailsFragment,
                R.id.action_onTimeJobDetailsFragment_to_onTimeJobListFragment,
                null
            )
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * The subtitle is drawn in one of three forms: arrival window plus distance, arrival window
     * alone, or arrival window plus date. The date form, used when the earliest start is not
     * today, overwrites the other two and drops the distance.
     */
    private fun setJobStatusSubtitle() {
        val jobFirstCallDateString =
            job?.earliestStartDateTime()
        var distance = ""

        if (job?.etaDistanceKms() != null) {
            val distanceUnit = SettingsLibs.settings().userSettings?.unitSettings?.distance
            // Only the exact value "MILE" shows miles. Any other value, or a missing setting,
            // falls back to kilometers.
            if (distanceUnit == "MILE") {
                val miles = job?.etaDistanceKms()?.toMiles()
                distance =
                    " ∙Θ" + context?.resources?.getString(R.string.mi_placeholder_string, displayInLocalMetric(BigDecimal(miles!!), decimals = 0))
            } else {
                // toInt drops the fraction, so 12.7 km is shown as 12 km.
                val kilometers = job?.etaDistanceKms()?.toBigDecimalValue(1)
                distance =
                    " ∙Θ" + context?.resources?.getString(R.string.km_placeholder_string, displayInLocalMetric(BigDecimal(kilometers!!.toInt()), decimals = 0))
            }

            // "Θ" is the split point for getHeaderSpannedText. The window plus " ∙Θ12 km" splits
            // into "window ∙" and "12 km", and each part gets its own style.
            binding.jobDetailHeader.getSubHeaderTitle().text = getHeaderSpannedText(
                retrieveArrivalTimeWindow(requireContext(), job!!) + distance,
                "Θ"
            )
        } else {
            binding.jobDetailHeader.getSubHeaderTitle().text = getHeaderSpannedText(
                retrieveArrivalTimeWindow(requireContext(), job!!),
                "Θ"
            )
        }

        val shouldDisplayShortDate = jobFirstCallDateString != null && !isToday(jobFirstCallDateString)
        // job is not for today, show short date format
        if (shouldDisplayShortDate) {
            // The stored start date has its seconds stripped, then it is reformatted from ISO
            // minutes with a Z suffix to day, full month name and year.
            binding.jobDetailHeader.getSubHeaderTitle().text = getHeaderSpannedText(
                retrieveArrivalTimeWindow(requireContext(), job!!) + " Θ " + parseLocalStringDateToUTCDate(
                    stripSecondsFromStringDate(jobFirstCallDateString!!),
                    "yyyy-MM-dd'T'HH:mm'Z'",
                    "d MMMM yyyy"
                ),
                "Θ"
            )
        }
    }

    /**
     * Hides the button, wires its listener, and then refreshes its visibility after a 2-second
     * delay. The delay runs on an IO coroutine and the refresh is switched to the main thread.
     */
    fun setupActionButton() {
        Logger.d("AWS_tag", "setupActionButton")
        binding.action.visibility = View.GONE
        binding.action.setupView(
            getString(R.string.ontime_job_action),
            onActionButtonListener
        )
        CoroutineScope(Dispatchers.IO).launch {
            delay(TimeUnit.SECONDS.toMillis(2))
            withContext(Dispatchers.Main) {
                refreshActionButtonVisibility()
            }
        }
    }

    /**
     * Hides the button for cancelled jobs and shows it for every other status, including a null
     * job. checkNullJob runs outside the try, so it can schedule navigation back even when the
     * view update then fails.
     */
    fun refreshActionButtonVisibility() {
        if (blockActionButtonVisibility) return
        checkNullJob()
        try {
            if (JobStatus.CANCELLED == job?.status()) {
                binding.action.visibility = View.GONE
            } else {
                binding.action.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Logger.e("Driver App", "OnTimeJobDetailsFragment - no longer bound to a view (user left the fragment before 1s action button callback was triggered)")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Uses updatedJob if set, otherwise the mutable cached copy for the id argument. Nothing
     * happens if neither exists. The job's status must be non-null or the !! throws, and missing
     * driver notes are passed as an empty string.
     */
    private val onActionButtonListener = View.OnClickListener {
        (updatedJob
            ?: onTimeViewModel.getSingleCachedJobForMutation(originalJobIdThatOpenedDetail!!))?.let { job ->
            OnTimeJobActionBottomSheetFragment.newInstance(
                jobID = job.id(),
                jobStatus = job.status()!!,
                driverNotes = job.info()?.fragments()?.jobInfoResult()?.driverNotes()
                    ?: "",
                assetId = assetId
            ).show(requireActivity().supportFragmentManager, "OnTimeJobActionBottomSheetFragment")
        }
    }

    /**
     * Opens the shared job-action flow in photos-only mode, with empty action, label and notes.
     */
    private fun addPhotosClicked() {
        (requireActivity() as OnTimeActivity).openJobAction(
            getActiveJobId(),
            action = "",
            label = "",
            driverNotes = "",
            showPhotosOnly = true,
            assetId = assetId
        )
    }

    /**
     * edit is true when the existing signature is tapped or its edit icon is used, and false for
     * the add button.
     */
    private fun addSignatureClicked(edit: Boolean) {
        val activity = activity as OnTimeActivity
        activity.openJobSignature(getActiveJobId(), this, false, edit)
    }

    private fun showDriverCommentIfApplicable() {
        if (!job?.info()?.fragments()?.jobInfoResult()?.driverNotes().isNullOrBlank()) {
            binding.commentWrapper.visibility = View.VISIBLE
            binding.commentValue.text = job?.info()?.fragments()?.jobInfoResult()?.driverNotes()
        } else {
            binding.commentWrapper.visibility = View.GONE
        }
    }

    /**
     * Thumbnails already cached for the job are added directly. If there are none, a job without
     * attachments stops here. Otherwise they are downloaded when online or processed from local
     * storage when offline; those paths deliver their results later, which this method does not
     * wait for.
     */
    private fun loadPhotosForJob(jobId: String) {
        Logger.d("AWS_tag", "loadPhotosForJob")
        jobContainsPhotos = false
        val thumbnailsMap = photosViewModel.thumbnails.value
        if (thumbnailsMap.containsKey(jobId) && thumbnailsMap[jobId]!!.isNotEmpty()) {
            thumbnailsMap[jobId]?.forEach {
                onTimeJobDetailsImpl.addPhotos(it.convertFilePathToString())
                jobContainsPhotos = true
            }
        } else {
            // Resolved again by id rather than from the job field, so it sees the mutable cached
            // copy.
            val job = onTimeViewModel.getSingleCachedJobForMutation(id = jobId)
            if (job == null || job.attachments() == null) {
                return
            }
            if (isOnline(requireContext())) {
                photosViewModel.downloadThumbnails(job)
            } else {
                viewLifecycleOwner.lifecycleScope.launch {
                    photosViewModel.processAndDisplayPhotosOffline(job)
                }
            }
        }
    }

    private fun loadSignaturesForJob(jobId: String) {
        Logger.d("AWS_tag", "loadSignaturesForJob")
        val job = onTimeViewModel.getSingleCachedJobForMutation(id = jobId)

        // The add button first mirrors the signature image: it is hidden if a signature is already
        // shown and visible otherwise.
        if (binding.signatureImage.visibility == View.VISIBLE) {
            binding.btnAddSignature.visibility = View.GONE
        } else {
            binding.btnAddSignature.visibility = View.VISIBLE
        }

        // When no signature is cached for this job, the view is reset to the add state before
        // fetching. It is downloaded when online and read from storage when offline. A cached
        // signature leaves the views as they are.
        if (photosViewModel.downloadedSignatures.isEmpty() ||
            !photosViewModel.downloadedSignatures.containsKey(jobId)
        ) {
            binding.signatureImage.visibility = View.GONE
            binding.icEditSignature.visibility = View.GONE
            binding.btnAddSignature.visibility = View.VISIBLE
            if (job == null || job.attachments() == null) {
                return
            }
            if (isOnline(requireContext())) {
                photosViewModel.downloadSignature(job)
            } else {
                photosViewModel.loadSignatureFromStorage(job)
            }
        }
    }

    private fun showOrderNumberAndConnectCommentForJob() {
        // joinToString uses ", ", so ["A1", "B2"] shows as "A1, B2". A null list becomes an empty
        // string and hides the wrapper.
        val orderNumbers =
            job?.info()?.fragments()?.jobInfoResult()?.orderNumbers()?.joinToString().orEmpty()
        val notes = job?.info()?.fragments()?.jobInfoResult()?.notes()

        orderNumbers.also {
            if (it.isNotBlank()) {
                binding.orderNumberValue.text = it
                binding.orderNumberWrapper.visibility = View.VISIBLE
            } else {
                binding.orderNumberWrapper.visibility = View.GONE
            }
        }

        notes.also {
            if (!it.isNullOrBlank()) {
                binding.noteValue.text = it
                binding.notesWrapper.visibility = View.VISIBLE
            } else {
                binding.notesWrapper.visibility = View.GONE
            }
        }
    }

    // format header ===================================================================================
    private fun getHeaderSpannedText(inputString: String, delimiter: String = " "): SpannableStringBuilder {
        // Splits only at the first delimiter. The first part is styled newBody2 in the critical
        // color and the rest Body2 in the surface color, and the two are joined with a space. With
        // no delimiter the second part is empty and the result is the first part plus a space;
        // empty input returns an empty builder.
        if (inputString.isEmpty()) return SpannableStringBuilder.valueOf("")

        val parts = inputString.split(delimiter, limit = 2)
        val part1 = parts[0]
        val part2 = if (parts.size > 1) parts[1] else ""

        val spannableStringFirst = SpannableStringBuilder(part1)
        val spannableStringLast = SpannableStringBuilder(part2)

        // Apply the custom TextAppearance to the first part
        if (part1.isNotBlank()) {
            spannableStringFirst.setSpan(
                TextAppearanceSpan(requireContext(), R.style.newBody2),
                0,
                part1.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            // Apply the color to the first part
            spannableStringFirst.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.ui_onCriticalContainer)),
                0,
                part1.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // Apply the custom TextAppearance to the last part
        if (part2.isNotBlank()) {
            spannableStringLast.setSpan(
                TextAppearanceSpan(requireContext(), R.style.Body2),
                0,
                part2.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            // Apply the color to the last part
            spannableStringLast.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.ui_onSurface2)),
                0,
                part2.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannableStringFirst.append(" ").append(spannableStringLast)
    }

    // Manage job
    override fun onResume() {
        // Auth is checked before the driver and vehicle subscriptions are opened. Each
        // subscription is opened only when its id is known.
        onTimeViewModel.checkValidAuthForOnTime(requireContext(), requireActivity())
        personId?.let {
            Logger.d("AWS_tag", "JobDetail subscribeDriverToJobUpdates")
            onTimeViewModel.subscribeDriverToJobUpdates(requireContext(), personId = it)
        }

        assetId?.let {
            Logger.d("AWS_tag", "JobDetail subscribeVehicleToJobUpdates")
            onTimeViewModel.subscribeVehicleToJobUpdates(requireContext(), assetId = it)
        }
        super.onResume()
    }

    override fun onStop() {
        Logger.d("AWS_tag", "JobDetail onPause - cancelling subscriptions")
        // All subscriptions are removed, matching those reopened in onResume, so no updates arrive
        // while the screen is stopped.
        onTimeViewModel.removeAllSubscriptions()
        super.onStop()
    }

    /**
     * Clears the list first, so repeated calls replace the rows instead of appending. Rows appear
     * only when the list is non-empty and the remote-config flag is on; otherwise the whole
     * section is hidden.
     */
    fun fillInDocuments(documents: List<JobResource>) {
        binding.documentsValues.removeAllViews()
        val isFeatureFlagEnabled: Boolean = RemoteConfigManager.getBoolean("feature_jobs_file_attachments_visible")
        if (documents.isNotEmpty() && isFeatureFlagEnabled) {
            binding.documentsWrapper.visibility = View.VISIBLE
            documents.forEach { document ->
                val view = ItemOntimeDocumentBinding.inflate(LayoutInflater.from(context))
                // set icon
                view.fileIcon.setImageResource(getImageResourceForFileExtension(document.title.orEmpty()))
                // set file name
                view.documentName.text = document.title

                // Set click listener on root view
                view.root.setOnClickListener { v ->
                    Analytics.trackEvent(requireContext(), Analytics.EVENT_ONTIME_ATTACHMENT_CLICKED)
                    v.throttleClicking(600L)

                    // Documents without a link only record the analytics event and the throttle
                    // when tapped.
                    document.link?.let { link ->
                        if (isOnline(requireContext())) {
                            val intent2 = Intent(Intent.ACTION_VIEW)
                            val mime = MimeTypeMap.getSingleton()
                            val ext = document.title?.substringAfterLast('.')
                            val type = mime.getMimeTypeFromExtension(ext)
                            intent2.setDataAndType(Uri.parse(link), type ?: "file/*")
                            // If no installed app can open the link, startActivity throws and the
                            // user sees a connection error popup.
                            try {
                                startActivity(intent2)
                            } catch (e: Exception) {
                                showInfoPopMessage(requireContext(), binding.root, InfoPopupMessage.CONNECTION_ERROR)
                            }
                        } else {
                            showInfoPopMessage(requireContext(), binding.root, InfoPopupMessage.OFFLINE_JOB_DOCUMENTS)
                        }
                    }
                }

                // add view to parent
                binding.documentsValues.addView(view.root)
            }
        } else {
            binding.documentsWrapper.visibility = View.GONE
        }
    }

    /**
     * The bitmap is not used; only the add-signature button is hidden.
     */
    override fun onSignatureAdded(bitmap: Bitmap?) {
        binding.btnAddSignature.visibility = View.GONE
    }

    /**
     * On every remote-config update, the action button's visibility is checked again for as long
     * as the given scope lives.
     */
    fun CoroutineScope.handleRemoteConfigChanges() {
        launch {
            DriverApp.configUpdatedFlow.collect {
                refreshActionButtonVisibility()
            }
        }
    }
}
