/*
 * Uploads the driver's latest vehicle check as a WorkManager job and blocks until the sync reports
 * back. doWork loads the saved check JSON for the person id and decodes it. It attaches stored
 * photo ids to each failed issue whose catalog key appears in a photo's image key. Then it calls
 * DataSync.sync and waits on a CountDownLatch. The SyncCallback records the outcome, and on
 * success it clears the stored photos and the catalog preference. The flags it sets decide whether
 * the job succeeds, retries or fails.
 */
package com.lorvarix.vehiclechecks.workers.vch

import android.content.Context
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.lorvarix.client.platform.model.CreateVehicleCheckRequestDto
import com.lorvarix.services.database.model.LastVCH
import com.lorvarix.services.database.model.LastVCH_Table
import com.lorvarix.services.database.model.PhotoIds
import com.lorvarix.services.database.model.PhotoIds_Table
import com.lorvarix.services.datasync.DataSync
import com.lorvarix.smarterdriver.R
import com.lorvarix.smarterdriver.core.AccountManager
import com.lorvarix.smarterdriver.core.network.RequestedCall
import com.lorvarix.vehiclechecks.workers.ImageUploadWorker
import com.raizlabs.android.dbflow.sql.language.SQLite
import common.lib.checks.history.handlers.VehicleCheckHistoryHandler
import common.lib.core.callbacks.SyncCallback
import common.lib.core.utils.AppPreferences
import common.lib.core.utils.ErrorLogger
import common.lib.core.utils.SyncResponse
import java.util.concurrent.CountDownLatch

class VCHUploadWorker(context: Context, private val workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    /**
     * Read from input data, then used as the vch_id of the photo rows and as the notification tag.
     */
    private var submissionDate = ""
    /**
     * Set inside the SyncCallback and read in doWork after the latch opens.
     */
    var succeeded = false
    var retryCount = 0
    /**
     * Recreated at the start of each doWork and counted down exactly once by onError or onSuccess.
     */
    var latch = CountDownLatch(1)

    companion object Keys {
        val PERSON_ID = "person_id"
        val REGISTRATION = "registration"
        val submissionDateKey = "submission_date"
    }

    override fun doWork(): Result {

        latch = CountDownLatch(1)
        val person_id = workerParameters.inputData.getString(PERSON_ID) ?: ""
        // A missing or empty person id fails the job without retrying, because the saved check
        // cannot be looked up.
        if (TextUtils.isEmpty(person_id))
            return Result.failure()

        // querySingle returns null when no row matches. The safe call below then turns that into
        // an empty string, which fails the job.
        val lastVch =
            SQLite.select().from(LastVCH::class.java).where(LastVCH_Table.personId.eq(person_id)).querySingle() as LastVCH?

        val json = lastVch?.json ?: ""

        if (TextUtils.isEmpty(json))
            return Result.failure()

        val registration = workerParameters.inputData.getString(REGISTRATION) ?: ""
        submissionDate = workerParameters.inputData.getString(submissionDateKey) ?: ""

        val createVehicleCheckRequestDto = Gson().fromJson(json, CreateVehicleCheckRequestDto::class.java)

        // Photos are keyed by the submission date rather than a check id, so an empty or wrong
        // date finds no rows and no photos are attached.
        val photoIds = SQLite.select().from(PhotoIds::class.java).where(PhotoIds_Table.vch_id.eq(submissionDate)).queryList()

        for (check in createVehicleCheckRequestDto.checks) {
            for (issue in check.issues) {
                // The issue key comes from the catalog using the check topic and issue name. Any
                // stored image_id that contains it counts as a photo of that issue.
                val issueKey = VchCatalog.issueCatalog.getIssueKey(check.topic, issue.name, -1)
                // Only failed issues get photos. For example, a passed issue whose key matches a
                // stored photo still gets no photo id added.
                if (!issue.success) {
                    for (storedPhoto in photoIds) {
                        val key = storedPhoto.image_id
                        if (key.contains(issueKey)) {
                            issue.defect.photoIds.add(storedPhoto.photo_id)
                        }
                    }
                }
            }
        }

        submitVehicleCheck(createVehicleCheckRequestDto, registration, json)

        try {
            // Waits until the SyncCallback counts down. If interrupted, the stack trace is printed
            // and the flags are read as they stand.
            latch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }


        return when {
            succeeded -> {
                Result.success()
            }
            // retryCount is only changed by onError, to runAttemptCount + 1. For example, if
            // maxAttempts were 2, a failure on attempt 2 gives 3 > 2, so the job fails instead of
            // retrying.
            retryCount > ImageUploadWorker.maxAttempts -> {
                Result.failure()
            }
            else -> {
                Result.retry()
            }
        }

    }

    private fun postNotification(vchId: String) {
        val builder =
            NotificationCompat.Builder(applicationContext, ImageUploadWorker.uploadChannelId)
        builder.setSmallIcon(R.drawable.ic_baseline_cloud_upload_24)
            .setContentTitle(applicationContext.getString(R.string.vehicle_check_list_title))
            .setContentText(
                applicationContext.getString(
                    R.string.vehicle_check_uploaded,
                    ImageUploadWorker.uploadedCount,
                    ImageUploadWorker.progressMax
                )
            )
            .setPriority(NotificationCompat.PRIORITY_LOW)

        val notificationId = VchCatalog.issueCatalog.getNotificationId(vchId)

        val notificationManager = NotificationManagerCompat.from(applicationContext)

        // This overrides the earlier content text with the success message, and setProgress(0, 0,
        // false) removes any progress bar.
        builder.setContentText(applicationContext.getText(R.string.jobs_uploading_success))
            .setProgress(0, 0, false)

        notificationManager.notify(vchId, notificationId, builder.build())

        notificationManager.cancel(vchId, notificationId)

    }

    private fun submitVehicleCheck(vch: CreateVehicleCheckRequestDto, registration:String, json:String) {
        val accountManager = AccountManager.getInstance(applicationContext)
        val account = accountManager.account
        // Only the decoded request and account are passed to the sync. The callback below is the
        // only way the outcome gets back to doWork.
        DataSync.sync(account, applicationContext, vch,
            object : SyncCallback {
                override fun onResponse(requestedCall: RequestedCall, response: SyncResponse) {
                }

                override fun onError(requestedCall: RequestedCall, e: Throwable) {
                    ErrorLogger.logError(e)
                    succeeded = false
                    // Uses runAttemptCount + 1 instead of the field's current value, so the retry
                    // decision counts this failed attempt.
                    retryCount = runAttemptCount + 1
                    latch.countDown()
                }

                override fun onSuccess(requestedCall: RequestedCall, response: SyncResponse?) {

                    // On success, it records a history status, deletes the photo rows for this
                    // submission date and removes the catalog preference key. It then posts the
                    // notification, and sets succeeded just before releasing the latch.
                    VehicleCheckHistoryHandler.addStatus(applicationContext)
                    SQLite.delete().from(PhotoIds::class.java).where(PhotoIds_Table.vch_id.eq(submissionDate)).execute()
                    val preferences = AppPreferences.getInstance(applicationContext)
                    preferences.remove(VchCatalog.issueCatalog.preferenceKey)
                    postNotification(submissionDate)
                    succeeded = true
                    latch.countDown()

                }

            })
    }

}
