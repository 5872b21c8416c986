/*
 * Removes expired vehicle-check data: completed checks together with their issue photo files,
 * submitted checks, and pending photo uploads, each older than a day count read from remote
 * config. The public method starts three async jobs inside one coroutineScope, and all of them
 * share the same threshold string. The scope waits for every job, and a failure in any job cancels
 * the others and reaches the catch, where it is logged. getPhotosForIssueId turns an issue id and
 * a submission date into a folder under filesDir, and the files in that folder are deleted.
 */
package com.lorvarix.driverapp.vehiclechecks.repository

import android.content.Context
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.utility.isMoreThanDaysAgo
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.lorvarix.vehiclechecks.publicapi.VehicleCheckListTemplate
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * A repository to interact with the Vehicle Check Monitoring data layer.
 */
class VehicleCheckMonitorRepositoryImpl(
    private val context: Context,
) : VehicleCheckMonitorRepository {

    /**
     * Obtained once per repository from VehicleChecksLib, and every listing and deletion call
     * below goes through it.
     */
    private val vehicleCheckListManager: VehicleCheckListTemplate = VehicleChecksLib.vehicleCheckList()

    /**
     * Deletes cached checks, submitted checks and pending photo uploads whose submittedDate is
     * older than the remote-config day count. Errors are logged, never rethrown; a cancellation is.
     */
    override suspend fun checkSubmissionExpiryAndClear(activeAssetId: String) {
        try {
            coroutineScope {
                // Read as a string and parsed with toInt in each job. A non-numeric value throws
                // NumberFormatException, which cancels the sibling jobs and is then logged by the
                // generic catch.
                val minimumExpiry = RemoteConfigManager.getString("driverapp_android_delete_vehicle_checks_older_than_days")
                async {
                    val cachedVehicleChecks = vehicleCheckListManager.getAllVehicleChecks()
                    if (cachedVehicleChecks.isEmpty()) return@async
                    cachedVehicleChecks.forEach { cachedCheck ->
                        if (isMoreThanDaysAgo(cachedCheck.submittedDate, minimumExpiry.toInt())) {
                            // Photo files are removed before the record itself is deleted, because
                            // the folder path is built from the issue ids held in that record.
                            cachedCheck.checks.forEach { issue ->
                                issue?.issues?.forEach {
                                    // Issues without an id are skipped, so any photos belonging to
                                    // them stay on disk.
                                    it.issueId?.let { issueId ->
                                        val imageFilePaths = getPhotosForIssueId(issueId, cachedCheck.submittedDate)
                                        imageFilePaths.forEach { path ->
                                            if (File(path).exists()) {
                                                File(path).delete()
                                            }
                                        }
                                    }
                                }
                            }
                            vehicleCheckListManager.deleteCompletedVehicleChecks(cachedCheck.assetId, cachedCheck.checkTemplateId, cachedCheck.submittedDate)
                            // The event records whether the cleaned check belongs to the currently
                            // active asset, passed as the string "true" or "false".
                            Analytics.trackEvent(
                                context,
                                Analytics.EVENT_CHECK_CLEANED_UP,
                                "active_vehicle",
                                (activeAssetId == cachedCheck.assetId).toString(),
                                null,
                            )
                        }
                    }
                }
                // Submitted checks carry no photo references here, so only the stored record is
                // deleted.
                async {
                    val cachedSubmittedVehicleChecks = vehicleCheckListManager.getAllSubmittedChecks()
                    if (cachedSubmittedVehicleChecks.isEmpty()) return@async
                    cachedSubmittedVehicleChecks.forEach { cachedSubmittedCheck ->
                        if (isMoreThanDaysAgo(cachedSubmittedCheck.submittedDate, minimumExpiry.toInt())) {
                            vehicleCheckListManager.deleteSubmittedVehicleCheck(
                                cachedSubmittedCheck.assetId,
                                cachedSubmittedCheck.checkTemplateId,
                                cachedSubmittedCheck.submittedDate,
                            )
                            Analytics.trackEvent(
                                context,
                                Analytics.EVENT_CHECK_CLEANED_UP,
                                "active_vehicle",
                                (activeAssetId == cachedSubmittedCheck.assetId).toString(),
                                null,
                            )
                        }
                    }
                }
                async {
                    val cachedPhotos = vehicleCheckListManager.getAllPhotosToUpload()
                    if (cachedPhotos.isEmpty()) return@async
                    cachedPhotos.forEach { cachedPhotoUpload ->
                        if (isMoreThanDaysAgo(cachedPhotoUpload.submittedDate, minimumExpiry.toInt())) {
                            // Each photoId is used directly as a file path, and files that no
                            // longer exist are skipped.
                            cachedPhotoUpload.photoIds.forEach {
                                if (File(it).exists()) {
                                    File(it).delete()
                                }
                            }
                            vehicleCheckListManager.deleteUploadedPhotos(
                                cachedPhotoUpload.assetId,
                                cachedPhotoUpload.checkTemplateId,
                                cachedPhotoUpload.issueId,
                                cachedPhotoUpload.submittedDate,
                            )
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that the generic Exception catch below does not swallow cancellation
            // from the caller.
            throw e
        } catch (e: Exception) {
            Logger.e("Driver App", "EXCEPTION IN CLEARING VEHICLE CHECKS CACHE: ", e, null)
        }
    }

    private fun getPhotosForIssueId(id: String, submissionDate: String): List<String> {
        // Colons in the date become hyphens, so id "x" with a date containing "a:b" maps to
        // filesDir plus "/x-a-b".
        val issueFileName = context.filesDir.toString() + "/" + id + "-" + submissionDate.replace(':', '-')
        // listFiles returns null when the path is missing or is not a directory, which gives an
        // empty list here; only direct children are listed.
        val files = File(issueFileName).listFiles()
        return files?.map {
            it.absolutePath
        } ?: emptyList()
    }
}
