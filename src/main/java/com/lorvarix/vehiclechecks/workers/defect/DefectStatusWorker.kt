/*
 * Sends a defect status update as a background WorkManager job and waits for the result. doWork
 * decodes the request from input JSON and adds photo ids stored for the check whose image keys
 * contain the defect id. It passes the request to DataSync.sync and blocks on a CountDownLatch.
 * The SyncCallback sets succeeded and retryCount and then releases the latch, so doWork can choose
 * success, retry or failure.
 */
package com.lorvarix.vehiclechecks.workers.defect

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.lorvarix.client.platform.model.DefectStatusRequestDTO
import com.lorvarix.services.database.model.PhotoIds
import com.lorvarix.services.database.model.PhotoIds_Table
import com.lorvarix.services.datasync.DataSync
import com.lorvarix.smarterdriver.R
import com.lorvarix.smarterdriver.core.AccountManager
import com.lorvarix.smarterdriver.core.network.RequestedCall
import com.lorvarix.vehiclechecks.workers.ImageUploadWorker
import com.lorvarix.vehiclechecks.workers.vch.VchCatalog
import com.raizlabs.android.dbflow.sql.language.SQLite
import common.lib.core.callbacks.SyncCallback
import common.lib.core.utils.AppPreferences
import common.lib.core.utils.ErrorLogger
import common.lib.core.utils.SyncResponse
import java.util.concurrent.CountDownLatch

class DefectStatusWorker(context: Context, private val workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    /**
     * Written by the SyncCallback on the sync side and read by doWork only after latch.await()
     * returns.
     */
    var succeeded = false
    /**
     * Starts at runAttemptCount and is raised by one in onError before the retry-or-fail decision.
     */
    var retryCount = 0
    /**
     * Kept as a field because onSuccess also needs it, to delete the photo rows and to tag the
     * notification.
     */
    private var vch_id = ""
    var latch = CountDownLatch(1)

    companion object Keys {
        val JSON = "json"
        val DEFECT_ID = "defectId"
    }

    override fun doWork(): Result {

        // A fresh latch with count 1 is made on every run, so a count-down left over from an
        // earlier run cannot let await() return straight away.
        latch = CountDownLatch(1)
        retryCount = runAttemptCount
        val json = workerParameters.inputData.getString(JSON) ?: ""
        // Without a request body there is nothing to send, so the job fails at once and
        // WorkManager does not retry it.
        if (json == "")
            return Result.failure()

        val defectId = workerParameters.inputData.getString(DEFECT_ID) ?: ""
        vch_id = workerParameters.inputData.getString(ImageUploadWorker.vchIdKey) ?: ""

        val defectStatusReq = Gson().fromJson(json, DefectStatusRequestDTO::class.java)

        // Loads every stored photo row for this vehicle check. An empty vch_id only matches rows
        // whose vch_id is also empty.
        val photoIds = SQLite.select().from(PhotoIds::class.java).where(PhotoIds_Table.vch_id.eq(vch_id)).queryList()

        for(photo in photoIds)
        {
            val key = photo.image_id
            // An empty defectId matches every key, because contains("") is always true. With
            // defectId "d7", a key "d7_photo_1" goes to the closing photos and "d7_sig" becomes
            // the signature.
            if (key.contains(defectId))
            {
                if(key.contains("photo"))
                    defectStatusReq.closingDefectPhotoIds.add(photo.photo_id)
                else
                    defectStatusReq.signatureData.signaturePhotoId = photo.photo_id
            }
        }

        submitDefectStatus(defectStatusReq, defectId)

        try {
            // Blocks the worker thread until onError or onSuccess counts the latch down. An
            // interrupt is only printed, and then the current flag values are used.
            latch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }


        return when {
            succeeded -> {
                Result.success()
            }
            // For example, if maxAttempts were 3 and runAttemptCount is 3, an error raises
            // retryCount to 4, so the job fails instead of retrying.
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
            .setContentTitle(applicationContext.getString(R.string.vehicle_check_action_defect))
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

        // This replaces the "uploaded x of y" text set above. setProgress(0, 0, false) removes any
        // progress bar.
        builder.setContentText(applicationContext.getText(R.string.jobs_uploading_success))
            .setProgress(0, 0, false)

        notificationManager.notify(vchId, notificationId, builder.build())

        notificationManager.cancel(vchId, notificationId)

    }

    private fun submitDefectStatus(request: DefectStatusRequestDTO, defectId: String) {
        val accountManager = AccountManager.getInstance(applicationContext)
        val account = accountManager.account
        // The SyncCallback runs when the sync finishes. Only onError and onSuccess release the
        // latch that doWork is waiting on.
        DataSync.sync(account, applicationContext, request, defectId,
            object : SyncCallback {
                override fun onResponse(requestedCall: RequestedCall, response: SyncResponse) {
                }

                override fun onError(requestedCall: RequestedCall, e: Throwable) {
                    ErrorLogger.logError(e)
                    succeeded = false
                    retryCount++
                    latch.countDown()
                }

                override fun onSuccess(requestedCall: RequestedCall, response: SyncResponse?) {

                    // Deletes the photo rows for this check and clears the stored
                    // "DEFECT_SUBMISSION_ID" preference, then posts the notification. succeeded is
                    // set just before the latch is released.
                    SQLite.delete().from(PhotoIds::class.java).where(PhotoIds_Table.vch_id.eq(vch_id)).execute()
                    val preferences = AppPreferences.getInstance(applicationContext)
                    preferences.remove("DEFECT_SUBMISSION_ID")
                    postNotification(vch_id)
                    succeeded = true
                    latch.countDown()

                }

            })
    }

}
