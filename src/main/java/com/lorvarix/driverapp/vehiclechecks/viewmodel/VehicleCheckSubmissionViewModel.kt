/*
 * Runs the vehicle check submission screen. It loads assets, the live vehicle, check templates and
 * approver emails into flows the UI observes, turns the driver's per-issue answers into a
 * VehicleCheckRequestDTO, and submits that request. prepareVehicleChecksForSubmission and
 * preparePhotosForUpload build the request and an issue-to-photo map, and submitChecks takes both.
 * submitChecks swaps photo URIs for random UUIDs, stores the check locally, schedules a delayed
 * WorkManager upload plus one worker per photo, then tries a direct submit and cancels the delayed
 * upload if that works. Worker failures that report an invalid refresh token are passed to the
 * inherited network state, and the distance unit is kept in SharedPreferences under a single key.
 */
package com.lorvarix.driverapp.vehiclechecks.viewmodel

import android.content.SharedPreferences
import android.location.Location
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.common.interactor.InMemory
import com.lorvarix.driverapp.common.workmanager.UploadManager
import com.lorvarix.driverapp.utility.NetworkStatus
import com.lorvarix.driverapp.utility.getDateFromEpochTime
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.vehiclechecks.model.CheckRequest
import com.lorvarix.driverapp.vehiclechecks.model.DefectsRequest
import com.lorvarix.driverapp.vehiclechecks.model.IssueRequest
import com.lorvarix.driverapp.vehiclechecks.model.IssueState
import com.lorvarix.driverapp.vehiclechecks.model.VehicleCheckRequest
import com.lorvarix.driverapp.vehiclechecks.model.toCheckRequestDTO
import com.lorvarix.driverapp.vehiclechecks.model.toDefectRequestDTO
import com.lorvarix.driverapp.vehiclechecks.model.toIssueRequestDTO
import com.lorvarix.driverapp.vehiclechecks.model.toVehicleCheckRequestDTO
import com.lorvarix.live_events.di.LiveEventsLib
import com.lorvarix.live_events.model.AssetDTO
import com.lorvarix.vehiclechecks.database.entity.Asset
import com.lorvarix.vehiclechecks.database.entity.PhotoIdsToUpload
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplateWithCheckListsAndIssues
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.lorvarix.vehiclechecks.model.CheckResult
import com.lorvarix.vehiclechecks.model.ChecksRequestDTO
import com.lorvarix.vehiclechecks.model.IssueRequestDTO
import com.lorvarix.vehiclechecks.model.VCHApproverEmailsDTO
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The constructor gets the in-memory UI action bus, the preferences that hold the chosen unit, and
 * the UploadManager that builds and starts every WorkManager request used here.
 */
class VehicleCheckSubmissionViewModel(
    private val inMemory: InMemory,
    private val prefs: SharedPreferences,
    internal val uploadManager: UploadManager
) : BaseViewModel() {

    /**
     * Serves template lookups, local storage of completed checks and photo records, and the direct
     * submit.
     */
    internal val templateManager = VehicleChecksLib.vehicleCheckList()
    private val vehicleChecksManager = VehicleChecksLib.vehicleChecks()
    val settings = settingsManager.userSettings

    private val liveEventsManager = LiveEventsLib.component()

    private val _templates = MutableStateFlow<List<VehicleCheckTemplateWithCheckListsAndIssues>?>(null)
    val templates: StateFlow<List<VehicleCheckTemplateWithCheckListsAndIssues>?> = _templates

    private val _template = MutableStateFlow<VehicleCheckTemplateWithCheckListsAndIssues?>(null)
    val template: StateFlow<VehicleCheckTemplateWithCheckListsAndIssues?> = _template

    private val _liveAsset = MutableStateFlow<AssetDTO?>(null)
    val liveAsset = _liveAsset.asStateFlow()

    private val _assets = MutableStateFlow<List<Asset>?>(null)

    /**
     * replay = 1 keeps the last emitted asset, so a collector that subscribes after
     * retrieveLiveAssetFullInfo has finished still receives it.
     */
    private val _singleLiveAsset = MutableSharedFlow<com.lorvarix.live_events.database.entity.Asset?>(replay = 1)
    val singleLiveAsset: SharedFlow<com.lorvarix.live_events.database.entity.Asset?> = _singleLiveAsset.asSharedFlow()

    private val _photos = MutableStateFlow<List<String>>(emptyList())
    val photos = _photos.asStateFlow()

    /**
     * The initial empty string matters: postApprovalEmailAddress never emits an empty string, so
     * an empty post is not dropped as an unchanged value.
     */
    private val _emailsUpdated = MutableStateFlow("")
    val emailsUpdated = _emailsUpdated.asStateFlow()

    /**
     * Holds the time of the last approver email refresh, so each refresh is a new value and
     * StateFlow notifies collectors even when the emails are unchanged.
     */
    private val _approverEmailsFetched = MutableStateFlow(0L)
    val approverEmailsFetched = _approverEmailsFetched.asStateFlow()

    /**
     * Once set to true it stays true, and a later emit of true does not notify collectors again,
     * because StateFlow skips values equal to the current one.
     */
    internal val _vehicleCheckSubmitted = MutableStateFlow(false)
    val vehicleCheckSubmitted = _vehicleCheckSubmitted.asStateFlow()

    /**
     * The three loads start as soon as the view model is built and run at the same time. The
     * approver email refresh is skipped when the settings lack either id.
     */
    init {
        retrieveAssets()
        retrieveLiveAsset()
        updateApproverEmails(settings?.customerId, settings?.personId)
    }

    /**
     * Returns the same value as retrieveUnitPreference: the stored unit, or the settings' distance
     * unit, or "km".
     */
    fun getLastCachedUnit(): String {
        return retrieveUnitPreference()
    }

    private fun retrieveLiveAsset() {
        viewModelScope.launch(exceptionHandler) {
            val liveAsset = liveEventsManager.getVehicleInfo()
            _liveAsset.value = liveAsset
        }
    }

    private fun retrieveAssets() {
        viewModelScope.launch(exceptionHandler) {
            // Fills _assets, which prepareVehicleChecksForSubmission later searches by id to read
            // the untracked-vehicle flag.
            val assets = vehicleChecksManager.getVehicles()
            _assets.value = assets
        }
    }

    fun retrieveLiveAssetFullInfo() {
        viewModelScope.launch(exceptionHandler) {
            val assets = liveEventsManager.getAsset()
            _singleLiveAsset.emit(assets)
        }
    }

    fun getCheckListTemplates(vehicleId: String) {
        // Runs on the IO dispatcher. Any exception goes to the shared exceptionHandler, and
        // _templates then keeps its previous value, which is null until the first load succeeds.
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            val templates = templateManager.getSupportedCheckLists(vehicleId)
            _templates.emit(templates)
        }
    }

    fun getTemplate(templateId: String) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            _template.emit(templateManager.getCheckList(templateId))
        }
    }

    fun refreshLatestCheckWidget() {
        // Posts a refresh action through the shared InMemory bus, so another screen showing the
        // latest check can reload.
        viewModelScope.launch { inMemory.selectUIAction(UIActions.RefreshVehicleChecks) }
    }

    fun getApprovalEmailAddressForPost(): String {
        // Joins with ";", the separator postApprovalEmailAddress splits on. For example, a list of
        // "x" and "y" gives "x;y".
        return vehicleChecksManager.getVCHApproverEmails().joinToString(";")
    }

    fun postApprovalEmailAddress(emails: String) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            // Nothing is posted unless the settings hold both a customer id and a person id.
            settings?.customerId?.let { customerId ->
                settings.personId?.let { personId ->
                    Logger.d("Driver App", "postApprovalEmailAddress($emails)")
                    // An empty string is sent as an empty list; split would give one empty email.
                    vehicleChecksManager.postApproverEmails(customerId, VCHApproverEmailsDTO(personId, if (emails.isEmpty()) emptyList() else emails.split(";")))
                    Logger.d("Driver App", "postApprovalEmailAddress() done, emitting new currentTimeMillis")
                    // An empty post is emitted as a single space instead of "", because the flow
                    // starts at "" and StateFlow would ignore an equal value.
                    if (emails.isNotEmpty()) {
                        _emailsUpdated.emit(emails)
                    } else {
                        _emailsUpdated.emit(" ")
                    }
                }
            }
        }
    }

    fun submitChecks(
        vehicleCheckRequestDTO: VehicleCheckRequestDTO,
        mappedPhotosToIssues: Map<String, List<String>>,
        units: String,
        recipient: String
    ) {
        viewModelScope.launch(exceptionHandler) {
            // Each photo URI gets its own random UUID, grouped by issue id. The same UUIDs are
            // written into the request and passed to storePhotosForVehicleCheck, so the uploaded
            // check and the stored photos refer to the same names.
            val issueUriToPhotoUUIDMap = mutableMapOf<String, List<PhotoIdsToUpload>>()

            if (mappedPhotosToIssues.isNotEmpty()) {
                mappedPhotosToIssues.forEach { (issueId, listOfUriStrings) ->
                    val photoPairs = listOfUriStrings.map {
                        PhotoIdsToUpload(it, uuid = UUID.randomUUID().toString())
                    }
                    issueUriToPhotoUUIDMap[issueId] = photoPairs
                }
            }

            // Rebuilds every check's issue list so that photo and defect photo ids carry the
            // generated UUIDs in place of the device URIs.
            val updatedChecks = vehicleCheckRequestDTO.checks.map { checksRequestDTO ->
                val updatedIssues = mutableListOf<IssueRequestDTO>()
                checksRequestDTO?.issues?.forEach { issueRequestDTO ->
                    if (issueRequestDTO.defect != null && issueRequestDTO.defect!!.photoIds?.isNotEmpty()!!) {
                        if (issueUriToPhotoUUIDMap.isNotEmpty()) {
                            if (issueUriToPhotoUUIDMap.containsKey(issueRequestDTO.issueId)) {
                                val updatedDefectPhotoIds = issueUriToPhotoUUIDMap[issueRequestDTO.issueId]?.map { it.uuid }
                                val updatedDefect = issueRequestDTO.defect!!.copy(photoIds = updatedDefectPhotoIds)
                                val updatedIssue = if (issueRequestDTO.photos?.isNotEmpty() == true) {
                                    issueRequestDTO.copy(
                                        defect = updatedDefect,
                                        photos = issueUriToPhotoUUIDMap[issueRequestDTO.issueId]?.map { it.uuid }
                                    )
                                } else {
                                    issueRequestDTO.copy(
                                        defect = updatedDefect
                                    )
                                }
                                updatedIssues.add(updatedIssue)
                            }
                        }
                    } else if (issueRequestDTO.photos?.isNotEmpty() == true) {
                        if (issueUriToPhotoUUIDMap.isNotEmpty() && issueUriToPhotoUUIDMap.containsKey(issueRequestDTO.issueId)) {
                            val updatedIssue = issueRequestDTO.copy(
                                photos = issueUriToPhotoUUIDMap[issueRequestDTO.issueId]?.map { it.uuid }
                            )
                            updatedIssues.add(updatedIssue)
                        }
                    } else {
                        updatedIssues.add(issueRequestDTO)
                    }
                }
                checksRequestDTO?.copy(
                    issues = updatedIssues
                )!!
            }

            val updateVehicleCheckRequest = vehicleCheckRequestDTO.copy(
                checks = updatedChecks
            )

            // submit data to be used by WorkManager (via UploadManager) at another time
            val canDeletePhotos =
                templateManager.insertCompletedVehicleCheckList(updateVehicleCheckRequest, units, recipient)

            if (!canDeletePhotos) {
                _vehicleCheckSubmitted.emit(true)
                return@launch
            }

            // create the WorkManager upload request
            Logger.v("Driver App", "VehicleCheckSubmissionViewModel - prepping work manager upload request...")

            // These three values identify the stored check. The check upload worker and every
            // photo worker get them as their lookup criteria.
            val inputData = mapOf(
                "assetId" to vehicleCheckRequestDTO.assetId,
                "checkTemplateId" to vehicleCheckRequestDTO.checkTemplateId,
                "submittedDate" to vehicleCheckRequestDTO.submittedDate
            )

            // The check upload waits 30 seconds. This gives the direct submit further down time to
            // succeed and cancel the delayed work first.
            val checkSubmissionDelayMillis = 30000L

            val uploadWorkRequest = uploadManager.prepareUploadWorkRequest(
                vehicleChecksIdentifier = inputData,
                initialDelay = checkSubmissionDelayMillis
            )

            // Runs as a child coroutine, so observing the worker's states does not block the photo
            // scheduling or the direct submit that follow.
            launch {
                val myWorkInfo = uploadManager.startVehicleChecksUpload(uploadWorkRequest)
                processVCHUploadWorkInfoResult(myWorkInfo)
            }

            // prepare to use the UUIDs generated for each photo's name to keys in a map for sql storage
            if (mappedPhotosToIssues.isNotEmpty()) {
                mappedPhotosToIssues.forEach { (issueId, listOfUriStrings) ->
                    launch {
                        templateManager.storePhotosForVehicleCheck(
                            assetId = vehicleCheckRequestDTO.assetId,
                            checkTemplateId = vehicleCheckRequestDTO.checkTemplateId,
                            submittedDate = vehicleCheckRequestDTO.submittedDate,
                            issueId = issueId,
                            photoIds = listOfUriStrings,
                            photoUUIds = issueUriToPhotoUUIDMap[issueId]!!
                        )
                    }
                }

                val workRequestsToCreate = mutableListOf<WorkRequest>()
                // The delay is not reset between issues. With an increment D, two photos on one
                // issue and one on another start at 0, D and 2D.
                var delayMillis = 0L
                // The increment per photo is read from remote config.
                val delayThreshold = RemoteConfigManager.getLong("photo_upload_incremental_delay_ms")

                // one worker per photo of each issue, each with an increasing delay
                mappedPhotosToIssues.forEach { (issueId, listOfUriStrings) ->
                    listOfUriStrings.forEachIndexed { index, uriString ->
                        val progressLabel = "${index + 1}_${listOfUriStrings.size}_$issueId"
                        val uploadRequest = uploadManager.prepareVCHPhotoUploadRequest(
                            photosIdentifier = Pair(issueId, uriString),
                            criteria = inputData,
                            initDelay = delayMillis,
                            workTag = progressLabel
                        )

                        delayMillis += delayThreshold

                        // A null request from prepareVCHPhotoUploadRequest means no worker is
                        // scheduled for that photo.
                        uploadRequest?.let { workRequestsToCreate.add(it) }
                    }
                }

                if (workRequestsToCreate.isNotEmpty()) {
                    workRequestsToCreate.forEach { uploadRequest ->
                        launch {
                            val myWorkInfo = uploadManager.startVCHPhotoUploads(uploadRequest)
                            processVCHImageUploadWorkInfoResult(myWorkInfo)
                        }
                    }
                }
            }

            // now, try a one-off trigger to see whether we can get away with
            // skipping WorkManager's delay for this check upload
            val checkImmediateSubmitSuccess = immediateSubmitChecks(updateVehicleCheckRequest)

            // Only the delayed check upload is cancelled. The photo workers still run either way.
            if (checkImmediateSubmitSuccess) {
                // if it was successful, cancel the pending WorkManager task
                // which is still on its delay...
                with(uploadManager) { this.cancelVehicleChecksUpload(uploadWorkRequest) }
            }

            // Emitted after the direct submit attempt, whatever its result, while the child
            // coroutines may still be observing workers.
            _vehicleCheckSubmitted.emit(true)
        }
    }

    /**
     * Returns false without any network call when offline, and a null result from
     * submitCompletedChecks also counts as a failure. Either way, the delayed WorkManager upload
     * stays in place.
     */
    private suspend fun immediateSubmitChecks(updatedVehicleCheckRequest: VehicleCheckRequestDTO): Boolean {
        if (!isOnline(context)) {
            return false
        }

        // This local value hides the templateManager field. It comes from the same
        // VehicleChecksLib call.
        val templateManager = VehicleChecksLib.vehicleCheckList()

        val immediateSubmitResult = templateManager.submitCompletedChecks(updatedVehicleCheckRequest)

        return immediateSubmitResult ?: false
    }

    /**
     * collectLatest follows the worker's state changes, but only the two final states act. A
     * FAILED result whose output carries the invalid refresh token code is passed to the inherited
     * _networkState.
     */
    internal suspend fun processVCHUploadWorkInfoResult(vehicleChecksWorkInfo: Flow<WorkInfo>) {
        vehicleChecksWorkInfo.collectLatest {
            if (it.state == WorkInfo.State.SUCCEEDED) {
                Log.d("Driver App", "VEHICLE CHECKS UPLOAD SUCCESS BY WORK MANAGER!!!")
            } else if (it.state == WorkInfo.State.FAILED) {
                Log.d("Driver App", "VEHICLE CHECKS UPLOAD FAILED BY WORK MANAGER!!!")
                val errorMessage = it.outputData.getString("Vehicle checks upload failure")
                if (errorMessage == "NETWORK_ERROR_REFRESH_TOKEN_INVALID") {
                    _networkState.value = NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID
                }
            }
        }
    }

    /**
     * On success, the second tag is expected to be the progress label set in submitChecks, giving
     * image number, total and issue id for the log. On failure, a different output key is checked
     * for the same invalid token code.
     */
    internal suspend fun processVCHImageUploadWorkInfoResult(uploadRequestInfo: Flow<WorkInfo>) {
        uploadRequestInfo.collectLatest {
            if (it.state == WorkInfo.State.SUCCEEDED) {
                val params = it.tags.elementAt(1).split("_")
                val imageNumber = params[0]
                val totalImagesCount = params[1]
                val issueId = params[2]
                Logger.i("VehicleChecks_tag", "Successfully uploaded $imageNumber of $totalImagesCount for $issueId")
            } else if (it.state == WorkInfo.State.FAILED) {
                val errorMessage = it.outputData.getString("settings_worker_error")
                if (errorMessage == "NETWORK_ERROR_REFRESH_TOKEN_INVALID") {
                    _networkState.value = NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID
                    Logger.d("OnTime_tag", "Background Worker:${it.id} Invalid Refresh Token Error")
                }
            }
        }
    }

    /**
     * Maps each issue id to its photo URIs and leaves out issues with no photos, so an empty map
     * means there is nothing to upload. A repeated id keeps the later list.
     */
    fun preparePhotosForUpload(issueStates: List<IssueState>): Map<String, List<String>> {
        val imagesToUpload = mutableMapOf<String, List<String>>()

        issueStates.forEach { state ->
            if (state.issueDefects.photos.isNotEmpty()) {
                imagesToUpload[state.id] = state.issueDefects.photos
            }
        }
        return imagesToUpload
    }

    /**
     * Builds one IssueRequestDTO per issue state and groups them by the template's check lists. It
     * then sets the overall result from two flags that change only when an issue creates a defect.
     */
    fun prepareVehicleChecksForSubmission(
        assetId: String,
        location: Location?,
        odometer: Int,
        issueStates: ArrayList<IssueState>,
        notes: String?,
        template: VehicleCheckTemplateWithCheckListsAndIssues?
    ): VehicleCheckRequestDTO {
        // The asset is looked up only to copy its untracked-vehicle flag into the request.
        val selectedAsset = _assets.value?.first { it.id == assetId }
        val issueRequests = mutableListOf<IssueRequestDTO>()
        var wholeCheckSuccess = true
        var isCriticalFail = false
        issueStates.forEach { issue ->
            val issueResultValue = getIssueResultValue(issue)
            val issuePhotos = issue.issueDefects.photos
            val issueNotes = issue.issueDefects.description
            // A defect is built only when the state text equals the defect string. Its safeToDrive
            // is the opposite of isNonRoadWorthy, with null treated as safe to drive.
            val issueDefectRequestDTO = if (shouldCreateDefect(issue.state)) {
                val defectRequest = DefectsRequest.Builder()
                    .description(issue.issueDefects.description)
                    .safeToDrive(issue.isNonRoadWorthy != true)
                    .photoIds(issue.issueDefects.photos)
                    .build()
                // CRITICAL_FAIL sets the critical flag and FAIL clears the success flag.
                // getWholeCheckResult gives critical priority when it combines them.
                if (issueResultValue == CheckResult.CRITICAL_FAIL) {
                    isCriticalFail = true
                } else if (issueResultValue == CheckResult.FAIL) {
                    wholeCheckSuccess = false
                }
                defectRequest.toDefectRequestDTO()
            } else {
                null
            }

            val issueRequestBuilder = IssueRequest.Builder()
                .checkResult(issueResultValue)
                .defect(issueDefectRequestDTO)
                .description(issue.description)
                .issueId(issue.id)
                .name(issue.title)
                .success(issueResultValue != CheckResult.FAIL && issueResultValue != CheckResult.CRITICAL_FAIL)
                .timeStamp(issue.timeStamp)
            if (issuePhotos.isNotEmpty()) {
                issueRequestBuilder.photos(issuePhotos)
            }
            if (issuePhotos.isNotEmpty()) {
                issueRequestBuilder.photos(issuePhotos)
            }
            // Notes are set only when the defect description is not empty.
            if (issueNotes.length > 0) {
                issueRequestBuilder.notes(issueNotes)
            }
            issueRequests.add(issueRequestBuilder.build().toIssueRequestDTO())
        }
        val checkRequests = prepCheckRequest(template, issueRequests)
        val vehicleCheckRequestBuilder = VehicleCheckRequest.Builder()
            .assetId(assetId)
            .checkResult(getWholeCheckResult(wholeCheckSuccess, isCriticalFail))
            .checkTemplateId(template?.vehicleCheckTemplate?.vehicleCheckListId!!)
            .checkTemplateName(template.vehicleCheckTemplate.name)
            .checkedBy(settings?.name)
            .checks(checkRequests)
            .latitude(location?.latitude ?: 0.0)
            .longitude(location?.longitude ?: 0.0)
            .odometer(odometer)
            .phoneNumber(settings?.mobileNumber)
            .submittedDate(getDateFromEpochTime(System.currentTimeMillis()))
            .success(wholeCheckSuccess)
            .vehicleType(template.vehicleCheckTemplate.vehicleType)
            .untrackedVehicle(selectedAsset?.untrackedVehicle)
            .note(notes)
            .minimumDuration(template.vehicleCheckTemplate.minimumDuration)

        return vehicleCheckRequestBuilder.build().toVehicleCheckRequestDTO()
    }

    /**
     * Places each issue request under the template check list whose issues list its id, in the
     * template's order. Issue requests whose ids appear in no check list are left out, and a null
     * template gives an empty list.
     */
    private fun prepCheckRequest(
        template: VehicleCheckTemplateWithCheckListsAndIssues?, issueRequests: List<IssueRequestDTO>
    ): List<ChecksRequestDTO> {
        val checkRequestDTOs = mutableListOf<ChecksRequestDTO>()
        val issuesPerCheck = mutableListOf<IssueRequestDTO>()

        template?.checkList?.forEach {
            it.issues.forEach { issue ->
                val checkItemConfirmation = issueRequests.firstOrNull { it.issueId == issue.issueId }
                checkItemConfirmation?.let {
                    issuesPerCheck.add(it)
                }
            }

            val checkRequestBuilder = CheckRequest.Builder()
                .topicId(it.checkList.checkListId)
                .topic(it.checkList.topic)
                .issues(issuesPerCheck.toList())
            checkRequestDTOs.add(checkRequestBuilder.build().toCheckRequestDTO())

            issuesPerCheck.clear()
        }

        return checkRequestDTOs
    }

    /**
     * The order of checks sets priority. N/A wins even over a non-roadworthy flag, then
     * non-roadworthy gives CRITICAL_FAIL, then only the exact "ok" state string passes. Any other
     * state is a FAIL.
     */
    private fun getIssueResultValue(issue: IssueState): CheckResult {
        if (isNonApplicable(issue.state)) {
            return CheckResult.N_A
        } else if (issue.isNonRoadWorthy == true) {
            return CheckResult.CRITICAL_FAIL
        } else {
            if (issue.state == context.getString(R.string.vch_check_state_ok)) {
                return CheckResult.PASS
            } else {
                return CheckResult.FAIL
            }
        }
    }

    /**
     * Critical outranks a plain failure. For example, success false with critical true gives
     * CRITICAL_FAIL, and success true with critical false gives PASS.
     */
    private fun getWholeCheckResult(isChecksSuccessful: Boolean, isCritical: Boolean): CheckResult {
        return if (isCritical) {
            CheckResult.CRITICAL_FAIL
        } else if (!isChecksSuccessful) {
            CheckResult.FAIL
        } else {
            CheckResult.PASS
        }
    }

    /**
     * States are compared with localized string resources, so the state text must match those
     * strings exactly.
     */
    private fun shouldCreateDefect(state: String): Boolean {
        return state == context.getString(R.string.vch_check_state_defect)
    }

    private fun isNonApplicable(state: String): Boolean {
        return state == context.getString(R.string.vch_check_state_na)
    }

    /**
     * Refreshes the stored approver emails, then emits the current time so observers know to read
     * them again, for example through getApprovalEmailAddressForPost.
     */
    private fun updateApproverEmails(customerId: String?, personId: String?) {
        if (customerId != null && personId != null) {
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                vehicleChecksManager.updateVCHApproverEmails(customerId, personId)
                _approverEmailsFetched.emit(System.currentTimeMillis())
            }
        }
    }

    fun retrieveUnitPreference(): String {
        // A value saved under "ChecksUnit" overrides the settings. Without one, the settings'
        // distance unit is used, and "km" when the settings have none.
        val settingsUnit = settings?.unitSettings?.distance ?: "km"
        return prefs.getString("ChecksUnit", settingsUnit)!!
    }

    fun storeUnitPreference(metricUnit: String) {
        // Writes the key that retrieveUnitPreference reads, so the chosen unit is offered again
        // next time.
        prefs.edit().apply {
            putString("ChecksUnit", metricUnit)
            commit()
            apply()
        }
    }

}
