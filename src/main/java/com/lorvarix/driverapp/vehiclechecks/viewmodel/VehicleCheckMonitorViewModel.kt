/*
 * Finds stored vehicle checks that have no matching submitted record, plus any stored photos still
 * waiting to upload, and hands each to the upload manager as background work.
 * prepareVehicleChecksForUpload drives the flow: it reads the check list manager, filters the
 * checks, then calls submitChecksForUpload and submitPendingPhotosForUpload, each of which
 * launches its own coroutine in viewModelScope. Photo requests are staggered by a delay taken from
 * remote config. Their WorkInfo flows are watched so that a refresh-token failure reaches
 * _networkState. checkSubmissionExpiry is separate and only forwards the active asset id to the
 * repository.
 */
package com.lorvarix.driverapp.vehiclechecks.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.common.workmanager.UploadManager
import com.lorvarix.driverapp.utility.NetworkStatus
import com.lorvarix.driverapp.vehiclechecks.repository.VehicleCheckMonitorRepository
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VehicleCheckMonitorViewModel(
    internal val uploadManager: UploadManager,
    private val vehicleCheckMonitorRepository: VehicleCheckMonitorRepository
) : BaseViewModel() {

    /**
     * Obtained once per view model; every stored-check and photo read below goes through it.
     */
    private val vehicleCheckListManager = VehicleChecksLib.vehicleCheckList()

    fun prepareVehicleChecksForUpload() {
        Log.d("Driver App", "RUNNING INIT CHECKS FOR UPLOAD")
        viewModelScope.launch(exceptionHandler) {
            // check for outstanding uploads and if any are detected upload them
            val vehicleChecksList = vehicleCheckListManager.getAllVehicleChecks()
            val submittedChecksList = vehicleCheckListManager.getAllSubmittedChecks()
            // A check is skipped only when asset, template and submitted date all match a
            // submitted one, so the same asset and template with a different submittedDate is
            // uploaded again.
            if (vehicleChecksList.isNotEmpty()) {
                // omit any checks that are already present in the submitted checks list,
                // matched by asset, check template and submitted date
                val checksToSubmit = if (submittedChecksList.isNotEmpty()) vehicleChecksList.filter { vehicleCheck ->
                    !submittedChecksList.any { submittedCheck ->
                        (vehicleCheck.assetId == submittedCheck.assetId &&
                            vehicleCheck.checkTemplateId == submittedCheck.checkTemplateId &&
                            vehicleCheck.submittedDate == submittedCheck.submittedDate
                            )
                    }
                } else vehicleChecksList

                // submit any still pending checks
                submitChecksForUpload(checksToSubmit)
            }
            // Check incase any photos still have not been uploaded and upload them
            val photosToUploadList = vehicleCheckListManager.getAllPhotosToUpload()
            // Runs whether or not any checks were found, so pending photos are retried even when
            // the check list is empty.
            submitPendingPhotosForUpload(photosToUploadList)
        }
    }

    private fun submitPendingPhotosForUpload(photosToUploadList: List<PhotosToUpload>) {
        viewModelScope.launch {
            // prepare Work Manager Photos Upload Batch
            var requestList: MutableList<WorkRequest> = mutableListOf()
            // Keyed by issueId, so a later entry with the same issueId replaces the earlier photo
            // list.
            val photoUploads = mutableMapOf<String, List<String>>()
            photosToUploadList.forEach { item ->
                photoUploads[item.issueId] = item.photoIds
            }
            // An exception here is logged and the requests already added are still started below.
            try {

                val duration = RemoteConfigManager.getLong("photo_upload_incremental_delay_ms")
                // Grows by duration for each photo file that exists, across all issues; with 2000
                // ms the first three existing files wait 0, 2000 and 4000 ms, while missing files
                // add nothing.
                var startDelay = 0L

                if (photoUploads.isNotEmpty()) {
                    photoUploads.forEach { (issueId, photoIds) ->
                        photoIds.forEachIndexed { position, photoUrl ->
                            val file = File(photoUrl)
                            if (file.exists()) {
                                // The tag is built as position, list size and issue; for example,
                                // the second of three photos for issue X gets "1_3_X".
                                val photoRequest = uploadManager
                                    .prepareVCHPhotoUploadRequest(
                                        Pair(issueId, photoUrl),
                                        null,
                                        startDelay,
                                        "${position}_${photoIds.size}_$issueId"
                                    )
                                // Added even when no request is returned, so the next photo's
                                // delay still moves on.
                                startDelay += duration
                                photoRequest?.let { photoUploadRequest ->
                                    requestList.add(photoUploadRequest)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.e("VehicleChecks_tag", "Exception $e occurred in ${this@VehicleCheckMonitorViewModel::class.simpleName}")
            }

            if (requestList.isNotEmpty()) {
                requestList.forEach {
                    // Each request gets its own child coroutine so that collecting one WorkInfo
                    // flow does not hold up the others.
                    launch {
                        Log.d("VehicleChecks_tag", "Uploading outstanding photos")
                        val result = uploadManager.startVCHPhotoUploads(it)
                        processPhotoUploadWorkInfoResult(result)
                    }
                }
            }
        }
    }

    /**
     * Handles each WorkInfo the flow emits and keeps collecting for as long as the flow emits;
     * states other than SUCCEEDED and FAILED are ignored.
     */
    internal suspend fun processPhotoUploadWorkInfoResult(vehicleChecksWorkInfo: Flow<WorkInfo>) {
        vehicleChecksWorkInfo.collectLatest { workInfo ->
            when {
                workInfo.state === WorkInfo.State.SUCCEEDED -> {
                    Log.d("Driver App", "VEHICLE CHECKS MONITOR: PENDING PHOTOS UPLOAD SUCCESS BY WORK MANAGER!!!")
                }
                workInfo.state === WorkInfo.State.FAILED -> {
                    Log.d("Driver App", "VEHICLE CHECKS MONITOR:  PENDING PHOTOS UPLOAD FAILED BY WORK MANAGER!!!")
                    val error = workInfo.outputData.getString("Vehicle checks upload failure")
                    // Only this error value changes the network state; any other failure is just
                    // logged.
                    if (error == "NETWORK_ERROR_REFRESH_TOKEN_INVALID") {
                        _networkState.value = NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID
                    }
                }
            }
        }
    }

    private fun submitChecksForUpload(checksToSubmit: List<VehicleCheckRequestDTO>) {
        viewModelScope.launch {
            // start an upload work request for each outstanding check
            if (checksToSubmit.isNotEmpty()) {
                checksToSubmit.forEach { vehicleCheckRequestDTO ->
                    val inputData = mapOf(
                        "assetId" to vehicleCheckRequestDTO.assetId,
                        "checkTemplateId" to vehicleCheckRequestDTO.checkTemplateId,
                        "submittedDate" to vehicleCheckRequestDTO.submittedDate,
                    )
                    Logger.d("Driver App", "submitChecksForUpload() - submitting outstanding checks for upload")
                    // Each outstanding check gets its own work request, built from the three
                    // fields that identify it.
                    val uploadRequest = uploadManager.prepareUploadWorkRequest(inputData)
                    uploadManager.startVehicleChecksUpload(uploadRequest)
                }
            }
        }
    }

    fun checkSubmissionExpiry(activeAssetId: String?) {
        viewModelScope.launch {
            // A null asset id is passed on as an empty string.
            vehicleCheckMonitorRepository.checkSubmissionExpiryAndClear(activeAssetId.orEmpty())
        }
    }
}
