/*
 * Shows the summary step of a vehicle check and submits it. onCreate reads the arguments: the
 * asset, the template and the issue states. onViewCreated builds the defect list, the
 * road-worthiness choice and the date. On a fresh start it collects the launch states and fetches
 * vehicle data to prefill the odometer; otherwise it restores the odometer, units and notes from
 * the saved bundle. Submit stays disabled until the odometer is filled and road-worthiness is
 * chosen. Submitting converts miles to kilometres, appends a road-worthiness note, writes
 * thumbnails in the background, hands everything to the submission view model and raises usage
 * stats, while location updates feed the submitted position.
 */
package com.lorvarix.driverapp.vehiclechecks.ui

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.businessmileage.adapter.JourneyClassificationAdapter
import com.lorvarix.driverapp.common.ext.hideKeyboard
import com.lorvarix.driverapp.databinding.FragmentVehicleCheckSummaryBinding
import com.lorvarix.driverapp.home.viewmodel.VehicleAssignmentViewModel
import com.lorvarix.driverapp.login.ui.LoginActivity
import com.lorvarix.driverapp.utility.MCFDateFormat
import com.lorvarix.driverapp.utility.NetworkStatus
import com.lorvarix.driverapp.utility.getMCFDateString
import com.lorvarix.driverapp.utility.getMCFTimeString
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.toBigDecimalValue
import com.lorvarix.driverapp.utility.toKilometers
import com.lorvarix.driverapp.utility.toMiles
import com.lorvarix.driverapp.vehiclechecks.adapter.PhotoAdditionAdapter
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnLocationGrantedListener
import com.lorvarix.driverapp.vehiclechecks.model.IssueState
import com.lorvarix.driverapp.vehiclechecks.model.IssueStatesForSummary
import com.lorvarix.driverapp.vehiclechecks.photos.manager.PermissionsManager
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckSubmissionViewModel
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel
import com.lorvarix.driverapp.vehiclestats.AssetsUsageViewModel
import com.lorvarix.live_events.database.entity.Asset
import com.lorvarix.mobileuicomponentsandroid.databinding.IncludeVehiclePageRowBinding
import com.lorvarix.mobileuicomponentsandroid.databinding.ItemOpenDefectRowBinding
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * For each emitted asset: if its id matches this screen's assetId, the asset is kept and the
 * odometer is prefilled. Any other asset, including null, triggers the unassigned-vehicle lookup
 * instead. Because fillOdometer acts only while odometer is 0.0, a later emission does not
 * overwrite a value already shown.
 */
private suspend fun VehicleChecksSummaryFragment.collectSingleLiveAsset() {
    submissionViewModel.singleLiveAsset.collect { asset ->
        if (asset?.assetId == assetId) {
            assignedAsset = asset
            fillOdometer()
        } else {
            retrieveInfoForUnAssignedVehicleCheck()
        }
    }
}

private suspend fun VehicleChecksSummaryFragment.collectPhotos() {
    submissionViewModel.photos.collect { photos ->
    }
}

private suspend fun VehicleChecksSummaryFragment.collectNetworkState() {
    submissionViewModel.networkState.collectLatest {
        // An invalid refresh token sends the user to LoginActivity.
        if (it == NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID) {
            requireActivity().startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }
        // When a connection error arrives while an online retrieval is flagged, the screen falls
        // back to the entitled vehicle list. It then clears the flag, so the fallback runs once
        // per retrieval, and retries the odometer prefill.
        if (it == NetworkStatus.NETWORK_CONNECTION_ERROR &&
            assignmentViewModel.isOnlineRetrievalInProgress
        ) {
            retrieveEntitledVehicles()
            assignmentViewModel.isOnlineRetrievalInProgress = false
            fillOdometer()
        }
    }
}
/**
 * Implements OnLocationGrantedListener so the parent activity can start location updates here once
 * permission is granted; the fragment registers itself on that activity in onViewCreated.
 */
class VehicleChecksSummaryFragment : BaseFragment(), OnLocationGrantedListener {
    /**
     * Keys for the saved-instance bundle, written in onSaveInstanceState and read back in
     * onViewCreated and restoreInstanceUI.
     */
    companion object {
        const val DATA_ODOMETER = "data_odometer_value"
        /**
         * Stores true when the km radio button was checked and false when miles was checked.
         */
        const val DATA_ODOMETER_UNITS_KM = "data_odometer_units"
        const val DATA_ROAD_WORTHY = "switch_road_worthy"
        const val DATA_NOTES = "data_notes_value"
        const val EXPAND_DEFECTS_DETAILS = "defects_details_expanded"
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentVehicleCheckSummaryBinding? = null

    /**
     * Internal rather than private so the top-level collector extensions at the top of this file
     * can reach them.
     */
    internal val submissionViewModel: VehicleCheckSubmissionViewModel by viewModel()
    internal val assignmentViewModel: VehicleAssignmentViewModel by viewModel()
    private val assetsUsageViewModel: AssetsUsageViewModel by viewModel()
    internal val vehicleChecksViewModel: VehicleChecksViewModel by viewModel()

    /**
     * Filled in onCreate from the navigation arguments; a missing argument becomes an empty
     * string.
     */
    internal lateinit var templateId: String
    internal lateinit var assetId: String
    internal lateinit var assetName: String
    private var untrackedVehicle: Boolean = false
    private var issues: IssueStatesForSummary = IssueStatesForSummary(arrayListOf())
    /**
     * Null means the driver has not chosen yet, and submit stays disabled until it is true or
     * false.
     */
    private var switchRoadWorthy: Boolean? = null
    /**
     * Holds the value in the unit currently shown, which can be miles after fillOdometer;
     * submitCheck converts it to kilometres when miles is checked.
     */
    private var odometer: Double = 0.0
    private var defectDetailsExpanded: Boolean = false
    private var location: Location? = null
    /**
     * Set by collectSingleLiveAsset; fillOdometer reads it only when unAssignedVehicle is null.
     */
    internal var assignedAsset: Asset? = null
    internal var unAssignedVehicle: VehicleTempDTO? = null
    private var now: Long = System.currentTimeMillis()
    /**
     * Becomes true after the first grant so that onResume can restart the updates that onPause
     * removed.
     */
    private var locationUpdatesGranted = false

    private val prefs: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        templateId = arguments?.getString("template_id").orEmpty()
        assetId = arguments?.getString("asset_id").orEmpty()
        assetName = arguments?.getString("asset_name").orEmpty()
        untrackedVehicle =
            arguments?.getBoolean("asset_untracked_vehicle") ?: false
        // The "issues_states" argument is required: without it the cast to a non-null type throws.
        issues =
            arguments?.getSerializable("issues_states") as IssueStatesForSummary
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVehicleCheckSummaryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The road-worthiness choice and the expanded flag are restored before setupUI runs, so
        // the icons and the defect list open in their previous state.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(DATA_ROAD_WORTHY)) {
                this.switchRoadWorthy = savedInstanceState.getBoolean(DATA_ROAD_WORTHY)
            }
            showRoadWorthiness()
            this.defectDetailsExpanded = savedInstanceState.getBoolean(EXPAND_DEFECTS_DETAILS)
        }

        binding.back.setOnClickListener { onBackPressed() }
        binding.close.setOnClickListener {
            findNavController().safeNavigate(
                R.id.vehicleChecksSummaryFragment,
                R.id.action_vehicleChecksSummaryFragment_to_mainActivity
            )
        }
        setupUI(issues.issueStates)
        // A fresh start prefills from live data. A recreated view takes the odometer and notes
        // from the bundle and only recomputes recipients and the submit state.
        if (savedInstanceState == null) {
            setupLaunchStates()
            fetchVehicleDetails()
        } else {
            restoreInstanceUI(savedInstanceState)
            setupEmails()
            checkSubmitShouldBeEnabled()
        }
        // Requested on every view creation; submitCheck reads the resulting template value.
        submissionViewModel.getTemplate(templateId)
        (requireActivity() as VehicleChecksParentActivity).locationGrantedListener = this
        // The explanation text is passed only the first time. The flag is then set
        // unconditionally, so later permission requests carry no rationale.
        var rationale: String? = null
        if (!prefs.getBoolean("prefs_location_explained", false)) {
            rationale = getString(R.string.permission_location_explanation)
        }
        prefs.edit().putBoolean("prefs_location_explained", true).apply()
        // If permission is already granted, updates start at once; otherwise onLocationGranted can
        // arrive later through the listener set on the activity.
        if (PermissionsManager(requireContext()).checkPermissionsGrantedAndAsk(
                PermissionsManager.permissionLocation,
                rationale
            )
        ) {
            onLocationGranted()
        }

        // onStart removes and re-adds this same watcher, so only one instance stays attached.
        binding.odometer.addTextChangedListener(textWatcher)
        handleVCHSubmittedUpdate()
    }

    private fun handleVCHSubmittedUpdate() {
        // Runs in the fragment's lifecycleScope, not the view's, so the collection is tied to the
        // fragment's lifetime rather than the view's.
        lifecycleScope.launch {
            // Opens the result screen once the submission reports success.
            submissionViewModel.vehicleCheckSubmitted.collect(VehicleCheckSubmittedCollector(this@VehicleChecksSummaryFragment))
        }
    }

    private fun restoreInstanceUI(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey(DATA_ODOMETER)) {
            this.odometer = savedInstanceState.getDouble(DATA_ODOMETER, 0.0)
            // Shows the saved value rounded to zero decimals with the shared rounding mode. The
            // value is then re-read from the text, so odometer matches the whole number on screen;
            // if parsing fails, the bundled value stays.
            binding.odometer.setText(
                odometer.toBigDecimalValue(
                    0,
                    JourneyClassificationAdapter.ROUNDING_MODE
                ).toInt().toString()
            )
            try {
                this.odometer = binding.odometer.text.toString().toDouble()
            } catch (ex: Exception) {
            }
            // A missing key reads as false, which checks the miles button.
            val previouslyChoosedUnitKm = savedInstanceState.getBoolean(DATA_ODOMETER_UNITS_KM)
            binding.rbKm2.isChecked = previouslyChoosedUnitKm
            binding.rbMi2.isChecked = !previouslyChoosedUnitKm
        } else
            fillOdometer()

        if (savedInstanceState != null && savedInstanceState.containsKey(DATA_NOTES)) {
            binding.notesValue.setText(savedInstanceState.getString(DATA_NOTES))
        }
    }

    /**
     * The road-worthy key is written only when a choice exists, so restoring an unanswered screen
     * keeps switchRoadWorthy null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        switchRoadWorthy?.let {
            outState.putBoolean(DATA_ROAD_WORTHY, it)
        }
        outState.putBoolean(EXPAND_DEFECTS_DETAILS, defectDetailsExpanded)
        outState.putDouble(DATA_ODOMETER, this.odometer)
        // State can be saved after the view is gone; the units and notes are then simply not
        // stored.
        _binding?.rbKm2?.isChecked?.let { outState.putBoolean(DATA_ODOMETER_UNITS_KM, it) }
        if (_binding != null)
            _binding!!.notesValue.text?.let { outState.putString(DATA_NOTES, it.toString()) }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupLaunchStates() {
        // repeatOnLifecycle restarts the block each time the view reaches STARTED and cancels it
        // when the view stops, so collectors never touch the binding while stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeLaunchStates(this@VehicleChecksSummaryFragment)
            }
        }
        setupEmails()
    }

    /**
     * Internal wrappers that expose the private top-level collectors to observeLaunchStates.
     */
    internal suspend fun observeFirstLaunchState() = collectSingleLiveAsset()

    internal suspend fun observeSecondLaunchState() = collectPhotos()

    internal suspend fun observeThirdLaunchState() = collectNetworkState()

    /**
     * Throws if no user settings or customer id is available, because of the non-null assertion.
     */
    internal fun retrieveEntitledVehicles() {
        vehicleChecksViewModel.getEntitledVehicles(
            customerId = vehicleChecksViewModel.settingsManager.getUserSettings()?.customerId!!,
            online = isOnline(requireContext())
        )
    }

    private fun fetchVehicleDetails() {
        // Without the "is_assigned" preference the vehicle list is fetched. Otherwise the live
        // asset is requested, and its result reaches collectSingleLiveAsset.
        if (!prefs.getBoolean("is_assigned", false))
            retrieveInfoForUnAssignedVehicleCheck()
        else
            submissionViewModel.retrieveLiveAssetFullInfo()
    }

    /**
     * Online, the vehicle list comes from the assignment view model; offline, the entitled
     * vehicles are read with online = false. The customer id has the same non-null requirement as
     * retrieveEntitledVehicles.
     */
    internal fun retrieveInfoForUnAssignedVehicleCheck() {
        if (isOnline(requireContext())) {
            assignmentViewModel.retrieveVehicleList()
        } else {
            lifecycleScope.launch {
                vehicleChecksViewModel.getEntitledVehicles(
                    customerId = vehicleChecksViewModel.settingsManager.getUserSettings()?.customerId!!,
                    online = false
                )
            }
        }
    }

    override fun onBackPressed() {
        // Navigates back to the check screen with the same arguments, including the issue states,
        // so the checklist can be rebuilt as the driver left it.
        var bundle = bundleOf(
            "issues_states" to issues,
            "template_id" to templateId,
            "asset_id" to assetId,
            "asset_name" to assetName,
            "asset_untracked_vehicle" to untrackedVehicle
        )
        findNavController().safeNavigate(
            R.id.vehicleChecksSummaryFragment,
            R.id.action_vehicleChecksSummaryFragment_to_vchCheckFragment,
            bundle
        )
    }


    private fun setupUI(issueStates: ArrayList<IssueState>) {
        setDateAndTime()
        setSubmitButton()

        if (context != null) {
            setupRoadWorthiness()
            // Defects are picked by matching each state against the localized defect string, so
            // states are compared by text.
            val defects =
                issueStates.filter { it.state == getString(R.string.vch_check_state_defect) }
            if (defects.size > 0) {
                val defectsRowBinding = IncludeVehiclePageRowBinding.bind(binding.defectsCard.root)
                val quantity = defects.size
                // The plural resource receives the count twice: once to choose the form and once
                // as the format argument.
                val defectText =
                    context!!.resources.getQuantityString(R.plurals.vch_defects_plural, quantity, quantity)
                defectsRowBinding.date.text = defectText
                defectsRowBinding.imageState.setImageResource(R.drawable.ic_vehicle_page_status_defect)
                defectsRowBinding.date.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.ui_onCriticalContainer
                    )
                )
                fillInDefects(defectsRowBinding, defects)
                expandOrHideDetails(defectDetailsExpanded)
                binding.defectsCard.root.visibility = View.VISIBLE
                // Each tap flips the flag and redraws; onSaveInstanceState keeps the flag across
                // recreation.
                binding.defectsCard.root.setOnClickListener {// expand or collapse list...
                    defectDetailsExpanded = !defectDetailsExpanded
                    expandOrHideDetails(defectDetailsExpanded)
                }
            } else
                binding.defectsCard.root.visibility = View.GONE
        }
        checkSubmitShouldBeEnabled()
    }

    private fun setupRoadWorthiness() {
        // Both wrappers set the choice, redraw the icons, re-evaluate submit and hide any open
        // keyboard.
        binding.roadWorthyWrapper.setOnClickListener {
            switchRoadWorthy = true
            showRoadWorthiness()
            checkSubmitShouldBeEnabled()
            context?.let { it.hideKeyboard(binding.root) }
        }
        binding.nonRoadWorthyWrapper.setOnClickListener {
            switchRoadWorthy = false
            showRoadWorthiness()
            checkSubmitShouldBeEnabled()
            context?.let { it.hideKeyboard(binding.root) }
        }
    }

    /**
     * The chosen side gets the good-condition icon and the other side the stateless one; while
     * nothing is chosen, both are stateless.
     */
    private fun showRoadWorthiness() {
        if (switchRoadWorthy == true) {
            binding.iconRoadWorthy.setImageResource(R.drawable.ic_vch_state_good_condition)
            binding.iconNonRoadWorthy.setImageResource(R.drawable.ic_vch_stateless_active)
        } else if (switchRoadWorthy == false) {
            binding.iconRoadWorthy.setImageResource(R.drawable.ic_vch_stateless_active)
            binding.iconNonRoadWorthy.setImageResource(R.drawable.ic_vch_state_good_condition)
        } else {
            binding.iconRoadWorthy.setImageResource(R.drawable.ic_vch_stateless_active)
            binding.iconNonRoadWorthy.setImageResource(R.drawable.ic_vch_stateless_active)
        }
    }

    /**
     * Expanding hides the other sections of the shared row layout, leaving only the defect
     * details. Collapsing hides only the details and does not restore those sections.
     */
    private fun expandOrHideDetails(expandDefectsDetails: Boolean) {
        val defectsRowBinding = IncludeVehiclePageRowBinding.bind(binding.defectsCard.root)
        if (expandDefectsDetails) {
            defectsRowBinding.detailsWrapper.visibility = View.VISIBLE
            defectsRowBinding.pageState.visibility = View.GONE
            defectsRowBinding.pageStateDivider.visibility = View.GONE
            defectsRowBinding.mileageWrapper.visibility = View.GONE
            defectsRowBinding.recipientsWrapper.visibility = View.GONE
            defectsRowBinding.noteWrapper.visibility = View.GONE
            defectsRowBinding.imageChevron.setImageResource(R.drawable.ic_chevron_up)
        } else {
            defectsRowBinding.detailsWrapper.visibility = View.GONE
            defectsRowBinding.imageChevron.setImageResource(R.drawable.ic_chevron_down)
        }
    }

    private fun fillInDefects(
        defectsRowBinding: IncludeVehiclePageRowBinding,
        defects: List<IssueState>
    ) {
        // Clearing first lets the list be rebuilt without duplicating rows.
        defectsRowBinding.defectsWrapper.removeAllViews()
        defects.indices.forEach { index ->
            val defectUI = ItemOpenDefectRowBinding.inflate(LayoutInflater.from(requireContext()))
            defectUI.tTitle.text = defects[index].title
            defectUI.tDescription.text = defects[index].issueDefects.description
            val photos = defects[index].issueDefects.photos
            // The photo strip appears if at least one path exists on disk, but every path,
            // including missing ones, is passed to the adapter.
            if (photos.isNotEmpty() && photos.any { File(it).exists() }) {
                Logger.d("Driver App", "there are some photos...")
                defectUI.photos.visibility = View.VISIBLE
                val adapter = PhotoAdditionAdapter(requireContext(), null, null, true)
                defectUI.photos.adapter = adapter
                val encodedPhotos = ArrayList<String>()
                encodedPhotos.addAll(photos)
                adapter.setPhotos(encodedPhotos)
            } else
                defectUI.photos.visibility = View.GONE
            // The last row keeps its divider's space but hides the line.
            if (index == defects.size - 1) {
                defectUI.divider.visibility = View.INVISIBLE
            }
            defectsRowBinding.defectsWrapper.addView(defectUI.root)
            // The same top margin is set on the wrapper on every pass, so the result does not
            // depend on the defect count.
            defectsRowBinding.defectsWrapper.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
                topMargin = requireContext().resources.getDimensionPixelSize(R.dimen.margin_8dp)
            }
        }
    }

    private fun setSubmitButton() {
        binding.subLayout.btnConfirmAction.setText(R.string.vch_summary_submit_check)
        binding.subLayout.btnConfirmAction.setOnClickListener {
            // Disabled on tap so a second tap cannot submit twice; this method does not re-enable
            // it.
            binding.subLayout.btnConfirmAction.isEnabled = false
            submitCheck(submissionViewModel.getApprovalEmailAddressForPost())
        }
    }

    internal fun submitCheck(submissionEmails: String) {
        Analytics.trackEvent(requireContext(), Analytics.EVENT_CHECK_SUBMITTED)
        // Always submits kilometres. With km checked, 1234.7 is truncated to 1234; with miles
        // checked, the value goes through toKilometers. The unit string only records which unit
        // the driver saw.
        var odometerValueInKilometers: Int = odometer.toInt()
        val unit = if (binding.rbMi2.isChecked) {
            odometerValueInKilometers =
                odometer.toKilometers()
            "mi"
        } else {
            "km"
        }
        var location = this.location
        // The driver's notes followed by the generated road-worthiness line.
        val notes = binding.notesValue.text.toString() + roadWorthinessNote()
        val submission = submissionViewModel.prepareVehicleChecksForSubmission(
            assetId,
            location,
            odometerValueInKilometers,
            issues.issueStates,
            notes,
            submissionViewModel.template.value
        )
        // A map from an issue key to photo paths; thumbnails are written from it before the
        // submission starts, but on a background coroutine.
        val photosToUpload =
            submissionViewModel.preparePhotosForUpload(issues.issueStates)
        saveThumbnails(submission.submittedDate, photosToUpload)

        // submit
        submissionViewModel.submitChecks(
            submission,
            photosToUpload,
            unit,
            submissionEmails
        )
        // Runs right after the submit call, without waiting for its result.
        cacheCompletedCheckForUsageStats()
    }

    private fun roadWorthinessNote(): String {
        // A line break is added only when notes exist. For example, notes "Tyre worn" with a yes
        // choice give "Tyre worn\nRoadworthy: YES <date> <time> <name>"; empty notes give the line
        // without the break.
        val lineBreak =
            if (binding.notesValue.text.toString().isNotEmpty()) "\n" else ""
        // Anything but true, including null, is written as "NO".
        val roadWorthiness = if (switchRoadWorthy == true) "YES" else "NO"

        // Uses the submission time, not the date shown on the screen.
        val now = Date()

        val date = getMCFDateString(now, MCFDateFormat.LONG)
        val time = getMCFTimeString(requireContext(), now)

        val inspectorName =
            submissionViewModel.settings?.name.orEmpty()

        val rwNote = "$lineBreak" +
                "Roadworthy: $roadWorthiness" +
                " $date $time $inspectorName"

        Logger.d("Driver App", "roadWorthiness note: $rwNote")
        return rwNote
    }

    private fun saveThumbnails(
        submittedDate: String,
        mappedPhotosToIssues: Map<String, List<String>>
    ) {
        // Runs on an IO scope that is not bound to the fragment, because Glide's get() blocks. If
        // the fragment detaches, requireContext throws inside the try, and that photo is only
        // logged.
        CoroutineScope(Dispatchers.IO).launch {
            mappedPhotosToIssues.forEach { nextTemplateId ->
                nextTemplateId.value.forEachIndexed { index, item ->
                    try {
                        val thumbnail = Glide.with(requireContext())
                            .asBitmap()
                            .load(item)
                            .submit(256, 256)
                            .get()
                        saveImage(
                            thumbnail,
                            nextTemplateId.key,
                            submittedDate,
                            index
                        )
                        Logger.d("Driver App", "photo $index to be uploaded:${item}")

                    } catch (e: Exception) {
                        Logger.d("Driver App", "submitCheck( photo $index ): failed $e")
                    }
                }
            }
        }
    }

    internal fun saveImage(
        finalBitmap: Bitmap,
        id: String,
        submittedDate: String,
        index: Int
    ) {
        // Colons are replaced so the date can be part of a directory name. With key "k" and a date
        // part "10:15", files land in filesDir/k-10-15/0.jpg, 1.jpg and so on.
        var fileName = submittedDate.replace(':', '-');
        var storageDir = File("${requireActivity().filesDir}/$id-$fileName")
        var ok = true
        if (!storageDir.exists()) {
            ok = storageDir.mkdirs()
            Logger.d("Driver App", "storageDir creation was a success: $ok")
        }

        // save

        var fileOutputStream: FileOutputStream
        var file = storageDir;
        var completeFilePath: String? = null
        // If the directory cannot be created, nothing is written and the log shows a null path.
        if (ok) {
            var fileToSave = File(file, "$index.jpg")
            completeFilePath = fileToSave.absolutePath;
            try {
                fileOutputStream = FileOutputStream(fileToSave);
                // JPEG at quality 90, overwriting any file with the same index.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);

                fileOutputStream.close();
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
        Logger.d("Driver App", "thumbnail stored as $completeFilePath")
    }

    /**
     * create a vehicle record for the completed check and raise it to the usage stats
     */
    private fun cacheCompletedCheckForUsageStats() {
        // Reads the arguments again; type and registration become empty strings when absent. The
        // local assetName shadows the field of the same name.
        var assetName = arguments?.getString("asset_name").orEmpty()
        var assetType = arguments?.getString("asset_type").orEmpty()
        var assetRegistration =
            arguments?.getString("asset_registration").orEmpty()
        var assetUntrackedVehicle =
            arguments?.getBoolean("asset_untracked_vehicle") ?: false
        var vehicle = VehicleTempDTO(
            assetId,
            assetRegistration,
            assetName,
            assetType,
            untrackedVehicle = assetUntrackedVehicle
        )
        assetsUsageViewModel.raiseVCHUsage(asset = vehicle)
    }

    private fun setDateAndTime() {
        // Writes only the current date in long format for the default locale; no time is shown.
        binding.dateValue.text = getMCFDateString(Date(), MCFDateFormat.LONG, Locale.getDefault())
    }

    internal fun fillOdometer() {
        // Acts only while odometer is still 0.0, so an entered or restored value is never replaced
        // by prefill data.
        if (odometer == 0.0) {
            val unitPreference = submissionViewModel.retrieveUnitPreference()
            // An unassigned vehicle takes precedence; if its odometerValue is null, odometer stays
            // 0.0. Otherwise the assigned asset's kilometres are used, or 0.0 when there is no
            // asset.
            if (unAssignedVehicle != null) {
                unAssignedVehicle?.odometerType
                unAssignedVehicle?.odometerValue?.let { odometer = it }
            } else {
                assignedAsset?.currentOdometer?.type // we get this info but we never use it for display in the input
                odometer = assignedAsset?.currentOdometer?.kms ?: 0.0
            }
            binding.odometer.isEnabled = true
            // The source value is in kilometres and is converted only for an exact "MILE"
            // preference, while the radio buttons below match case-insensitively.
            if (unitPreference == "MILE") {
                odometer = odometer.toMiles().toDouble()
            }
            // Zero or offline leaves the field blank, so the driver must type a value before
            // submit is enabled. Otherwise the value is rounded to a whole number.
            binding.odometer.setText(
                if (odometer != 0.0 && isOnline(requireContext()))
                    odometer.toBigDecimalValue(
                        0,
                        JourneyClassificationAdapter.ROUNDING_MODE
                    ).toInt().toString() else ""
            )
            if (unitPreference.equals("MILE", true)) {
                binding.rbMi2.isChecked = true
            } else if (unitPreference.equals("KM", true)) {
                binding.rbKm2.isChecked = true
            }

            // Clicking a unit stores the preference but does not convert the value already typed.
            binding.rbKm2.setOnClickListener {
                submissionViewModel.storeUnitPreference("KM")
            }
            binding.rbMi2.setOnClickListener {
                submissionViewModel.storeUnitPreference("MILE")
            }
            checkSubmitShouldBeEnabled()
        }
    }

    private fun checkSubmitShouldBeEnabled() {
        // Example: text "45000" with no choice gives disabled; picking either choice enables
        // submit; clearing the text disables it again.
        binding.subLayout.btnConfirmAction.isEnabled =
            (binding.odometer.text.toString().length > 0 && switchRoadWorthy != null)
    }

    private fun updateOdometerValues(unitPreference: String, previousUnitPreference: String = "KM") {
        if (unitPreference == "MILE") {
            if (previousUnitPreference == "KM") // do conversion to miles
            {
                // odometer is already in km
                binding.odometer.setText(odometer.toMiles().toString())
                binding.rbMi2.isChecked = true
            }
        } else if (unitPreference == "KM") {
            if (previousUnitPreference == "MILE")
            {
                binding.odometer.setText(
                    odometer.toBigDecimalValue(
                        0,
                        JourneyClassificationAdapter.ROUNDING_MODE
                    ).toInt().toString()
                )
                binding.rbKm2.isChecked = true
            }
        }
    }

    // location listener
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Keeps the last location of the batch; an empty batch leaves the previous value.
            for (location in locationResult.locations) {
                this@VehicleChecksSummaryFragment.location = location
            }
        }
    }

    override fun onLocationGranted() {
        locationUpdatesGranted = true
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        // Asks for high-accuracy fixes every 15 seconds, delivered on the main looper, so the
        // callback can write the field without synchronisation.
        val locationRequest = LocationRequest.create().apply {
            interval = 15000
            fastestInterval = 15000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        fusedLocationClient.requestLocationUpdates(
            locationRequest, locationCallback,
            Looper.getMainLooper()
        )
        // Seeds the field immediately from the last known fix; a null result clears any location
        // already held.
        val lastLocationTask = fusedLocationClient.lastLocation
        lastLocationTask.addOnSuccessListener { location = it }
    }

    override fun onPause() {
        super.onPause()
        // Stops updates whenever the fragment pauses; onResume restarts them only if a grant was
        // seen before.
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun onResume() {
        super.onResume()
        if (locationUpdatesGranted) {
            onLocationGranted()
        }
    }


    internal fun setupEmails() {
        hideAllEmails()
        // Recipients are ';'-separated and only the first three are shown. "a;b" shows two rows;
        // an empty string splits into one empty item, which hides the title.
        val emails = submissionViewModel.getApprovalEmailAddressForPost().split(";")

        if (emails.size > 2) {
            binding.recipient3Value.visibility = View.VISIBLE
            binding.recipient3Value.setText(emails[2])
            binding.recipient2Value.visibility = View.VISIBLE
            binding.recipient2Value.setText(emails[1])
            binding.recipient1Value.visibility = View.VISIBLE
            binding.recipient1Value.setText(emails[0])
            binding.recipientTitle.visibility = View.VISIBLE
        } else if (emails.size > 1) {
            binding.recipient2Value.visibility = View.VISIBLE
            binding.recipient2Value.setText(emails[1])
            binding.recipient1Value.visibility = View.VISIBLE
            binding.recipient1Value.setText(emails[0])
            binding.recipientTitle.visibility = View.VISIBLE
        } else if (emails.size == 1 && !TextUtils.isEmpty(emails[0])) {
            binding.recipient1Value.visibility = View.VISIBLE
            binding.recipient1Value.setText(emails[0])
            binding.recipientTitle.visibility = View.VISIBLE
        } else {
            binding.recipientTitle.visibility = View.GONE
        }
    }

    /**
     * Leaves the title alone; every branch of setupEmails sets the title itself.
     */
    private fun hideAllEmails() {
        binding.recipient3Value.visibility = View.GONE
        binding.recipient2Value.visibility = View.GONE
        binding.recipient1Value.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Removing first keeps a single registration, since onViewCreated has already added the
        // watcher before onStart.
        binding.odometer.removeTextChangedListener(textWatcher)
        binding.odometer.addTextChangedListener(textWatcher)
    }

    override fun onStop() {
        // Detached while stopped, so text set during that time does not update odometer.
        binding.odometer.removeTextChangedListener(textWatcher)
        super.onStop()
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Programmatic setText calls, such as the prefill, also pass through here. Blank text
        // leaves odometer unchanged but still disables submit. Text that does not parse, such as
        // "12a", resets odometer to 0.0, which lets fillOdometer prefill again.
        override fun afterTextChanged(s: Editable?) {
            if (s?.isNotBlank() == true) {
                try {
                    odometer = binding.odometer.text.toString().toDouble()
                } catch (ex: Exception) {
                    Logger.e(
                        "Driver App",
                        "unable to parse odometer from ${binding.odometer.text}",
                        ex,
                        null
                    )

                    odometer = 0.0
                }
            }
            checkSubmitShouldBeEnabled()
        }

    }

}
