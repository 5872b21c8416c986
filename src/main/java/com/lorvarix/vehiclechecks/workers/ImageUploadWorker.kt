/*
 * Background WorkManager job that uploads one image file through ApiRequest and blocks its thread
 * on a CountDownLatch until the asynchronous callback reports back. On success it saves a PhotoIds
 * row linking the server id to the check and image, asks the media scanner to index DCIM paths,
 * and updates a progress notification counted in companion state shared by all workers. The result
 * is then chosen from the success flag and the combined attempt counts: success, failure once too
 * many attempts have accrued, or retry.
 */
package com.lorvarix.vehiclechecks.workers

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorvarix.services.database.model.PhotoIds
import com.lorvarix.smarterdriver.R
import com.lorvarix.smarterdriver.core.AccountManager
import com.lorvarix.smarterdriver.core.ApiRequest
import com.lorvarix.smarterdriver.core.ApiRequest.RequestedCall
import com.lorvarix.vehiclechecks.workers.vch.VchCatalog
import api.network.sync.callback.SyncCallback
import api.network.sync.response.SyncResponse
import java.util.concurrent.CountDownLatch

class ImageUploadWorker(context: Context, private val workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    /**
     * Set by the callback before the latch is released and read after await returns; the latch
     * orders that write before the read.
     */
    var uploadSucceeded = false
    /**
     * Failures counted by this instance, added to runAttemptCount when deciding whether to give
     * up.
     */
    var attemptCount = 0
    var latch = CountDownLatch(1)
    override fun doWork(): Result {
        // A fresh latch for each run, so await waits for this run's callback.
        latch = CountDownLatch(1)
        // Missing inputs become empty strings; only an empty path aborts, while missing ids are
        // saved as empty strings.
        val imagePath = workerParameters.inputData.getString(IMAGE_PATH) ?: ""
        val imageId = workerParameters.inputData.getString(IMAGE_ID) ?: ""
        val vchId = workerParameters.inputData.getString(VCH_ID) ?: ""

        if (imagePath == "") {
            return Result.failure()
        }

        // Called only from onSuccess with the server-assigned id.
        val scanFileWhenUploadFinished = { photoId: String ->
            val photoIds = PhotoIds().apply {
                this.photo_id = photoId
                this.vch_id = vchId
                this.image_id = imageId
            }

            photoIds.save()

            try {
                //trigger the media scanner
                if (imagePath.contains(Environment.DIRECTORY_DCIM)) {
                    MediaScannerConnection.scanFile(applicationContext, arrayOf(imagePath), null, null)
                }
            } catch (_: Exception) {
            }

            showNotification(vchId)
        }

        val imageFileProvider = ImageFileProvider(imagePath)
        val cb: SyncCallback = object : SyncCallback {
            override fun onSuccess(
                requestedCall: RequestedCall,
                rsp: SyncResponse?
            ) {
                // The id from the response data becomes the stored photo id.
                val id = rsp!!.getData().getString("id")
                scanFileWhenUploadFinished(id)
                uploadSucceeded = true
                latch.countDown() // signal that upload was successful
            }

            override fun onFailure(requestedCall: RequestedCall, e: Throwable) {
                uploadSucceeded = false
                attemptCount++
                latch.countDown() // signal that upload was failed
            }

            // Ignored for the result; only onSuccess and onFailure release the latch.
            override fun onResponse(requestedCall: RequestedCall, response: SyncResponse) {

            }
        }

        val req = ApiRequest(
            imageFileProvider,
            applicationContext,
            RequestedCall.uploadDefectPhoto
        )
        val accountManager = AccountManager.getInstance(applicationContext)
        val account = accountManager.account
        req.setCallback(cb)
        req.setAccount(account)
        // Results arrive through cb, so doWork blocks below until one of its methods counts the
        // latch down.
        req.execute()

        // wait for the upload request to the API to complete
        try {
            latch.await()
        } catch (e: InterruptedException) {
            // An interrupted wait falls through with uploadSucceeded still false unless success
            // was already recorded, giving retry or failure.
            e.printStackTrace()
        }

        // Example: runAttemptCount 499 plus one local failure gives 500, not above 500, so the run
        // retries; 500 plus one fails.
        if (uploadSucceeded) {
            return Result.success()
        } else if (runAttemptCount + attemptCount > maxAttempts) {
            return Result.failure()
        }
        return Result.retry()
    }

    private fun showNotification(vchId: String) {
        // The counter is shared by all workers, so the increment is locked on the companion.
        val uploaded = synchronized(Companion) { ++uploadedCount }
        val builder = NotificationCompat.Builder(applicationContext, uploadChannelId).apply {
            setSmallIcon(R.drawable.ic_baseline_cloud_upload_24)
            setContentTitle(applicationContext.getString(R.string.vehicle_check_list_title))
            setContentText(
                applicationContext.getString(
                    R.string.vehicle_check_uploaded,
                    uploaded,
                    progressMax
                )
            )
            priority = NotificationCompat.PRIORITY_LOW
            val notificationManager = NotificationManagerCompat.from(applicationContext)
            // Determinate bar of uploaded out of progressMax; with the default 100, ten uploads
            // fill it 10%.
            setProgress(progressMax, uploaded, false)
            val notificationId = VchCatalog.notificationId(vchId)
            // Posting again with the same tag and id replaces the earlier notification instead of
            // adding another.
            notificationManager.notify(vchId, notificationId, build())
        }

    }

    companion object {
        /**
         * Denominator for both the progress text and the bar.
         */
        var progressMax = 100 //images total to upload
        var uploadedCount = 0 //images uploaded total
        val maxAttempts = 500
        val uploadChannelId = "VCH_UPLOAD_CHANNEL"
        /**
         * Input data keys the enqueuing code must use for the check id, image id and image path.
         */
        val VCH_ID = "vch_id"
        val IMAGE_ID = "image_id"
        val IMAGE_PATH = "image_path"
    }
}
