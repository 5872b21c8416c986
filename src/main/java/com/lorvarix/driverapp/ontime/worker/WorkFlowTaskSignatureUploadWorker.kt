/*
 * Uploads one signature image as a background WorkManager job, taking its URI, filename, job id
 * and optional signer name and asset id from the worker's input data. doWork first checks
 * authentication, then on the IO dispatcher copies the input into photoData, reads the backoff
 * policy and stops with failure once the run-attempt limit is passed. Otherwise it hands the
 * values to the injected repository and maps a Success result to success, an Error result to retry
 * and anything else to failure. Thrown exceptions become retry, except a refresh-token exception,
 * which fails with an error code in the output data.
 */
package com.lorvarix.driverapp.ontime.worker

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.exceptions.RefreshTokenException
import com.lorvarix.driverapp.base.BaseWorker
import com.lorvarix.driverapp.ontime.model.Error
import com.lorvarix.driverapp.ontime.model.Success
import com.lorvarix.driverapp.ontime.repository.WorkflowPhotoHandlerRepository
import com.lorvarix.driverapp.utility.checkValidAuthBackground
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WorkFlowTaskSignatureUploadWorker(
    context: Context,
    params: WorkerParameters
) : BaseWorker(context, params), KoinComponent {

    private val workflowPhotoHandlerRepository: WorkflowPhotoHandlerRepository by inject()

    /**
     * Set from the input on each doWork run and read only to choose the result once the attempt
     * limit is passed.
     */
    private var backoffPolicy: BackoffPolicy? = null

    /**
     * Holds the input data as strings; on the LINEAR branch it is edited and returned as the
     * failure's output data.
     */
    private var photoData: MutableMap<String, String> = mutableMapOf()

    override suspend fun doWork(): Result {
        // Runs before the try block, so anything it throws is not turned into a retry or failure
        // here.
        checkValidAuthBackground(context)
        return withContext(Dispatchers.IO) {
            try {
                photoData = inputData.keyValueMap.toMutableMap() as MutableMap<String, String>
                // A missing policy key defaults to LINEAR; an unknown name makes valueOf throw,
                // which the catch turns into a retry.
                backoffPolicy = BackoffPolicy.valueOf(photoData["Backoff_retry_policy"] ?: "LINEAR")
                // runAttemptCount starts at 0, so with a limit of 2 the fourth run (count 3) is
                // the first to stop here.
                if (runAttemptCount > RETRY_ATTEMPTS_LIMIT) {
                    Logger.e("Driver App", "Workflow Submission runAttemptCount exceeded")
                    Log.e("Driver App", "BackOffPolicy is ${backoffPolicy?.name}")
                    Analytics.trackEvent(
                        context,
                        Analytics.EVENT_ONTIME_WORKFLOW_FAILED_SIGNATURE_UPLOAD,
                        "error_code", "runAttemptCount exceeded"
                    )
                    return@withContext if (backoffPolicy == BackoffPolicy.LINEAR) {
                        // replace only changes an existing entry, so when the policy came from the
                        // default the output data has no policy key at all.
                        photoData.replace("Backoff_retry_policy", "EXPONENTIAL")
                        Log.e(
                            "Driver App",
                            "Workflow Submission runAttemptCount exceeded, retry with Backoff Policy Exponential"
                        )

                        // The failure output carries every input value, with the policy switched
                        // to EXPONENTIAL.
                        Result.failure(Data.Builder().putAll(photoData as Map<String, Any>).build())
                    } else {
                        Result.failure()
                    }
                }

                // An empty input fails without retry, while a non-empty input missing a required
                // key makes a !! below throw, which the catch retries instead.
                if (photoData.isEmpty())
                    return@withContext Result.failure()

                // URI, filename and id are required; signer name and asset id fall back to empty
                // strings.
                val signatureUploadResult =
                    workflowPhotoHandlerRepository.uploadSignature(
                        context = context,
                        imageUri = photoData[IMAGE_URI]!!,
                        imageFileName = photoData[IMAGE_FILENAME]!!,
                        signerName = photoData[SIGNER_NAME] ?: "",
                        jobId = photoData["id"]!!,
                        assetId = photoData["assetId"] ?: ""
                    )

                if (signatureUploadResult is Success) {
                    Logger.i("OnTime_tag", "Signature Upload Transfer Completed")
                    return@withContext Result.success()
                }
                if (signatureUploadResult is Error) {
                    Logger.e("OnTime_tag", "Signature Upload Transfer Failed")
                    return@withContext Result.retry()
                }

                // Reached only when the result is neither Success nor Error.
                return@withContext Result.failure()
            } catch (e: Exception) {
                // A refresh-token failure is not retried; the output key and value let observers
                // of the work see why it failed.
                if (e is RefreshTokenException) {
                    Logger.e("Driver App", "REFRESH SETTINGS ERROR: REFRESH TOKEN EXCEPTION", e)
                    return@withContext Result.failure(
                        Data.Builder().putString(
                            "settings_worker_error",
                            "NETWORK_ERROR_REFRESH_TOKEN_INVALID"
                        ).build()
                    )
                } else {
                    Logger.e(
                        "Driver App",
                        "WorkflowTaskSignatureWorker Exception is ${e.message}"
                    )
                    // Kotlin's CancellationException is an alias of this Java class, so coroutine
                    // cancellation also lands here and is answered with retry.
                    if (e is java.util.concurrent.CancellationException)
                        Logger.e(
                            "Driver App",
                            "WorkflowTaskSignatureWorker CancellationException with cause is ${e.cause}"
                        )
                    return@withContext Result.retry()
                }
            }
        }
    }

    companion object {
        /**
         * Image uri key for work data map.
         */
        const val IMAGE_URI = "photo_uri"

        /**
         * Image filename key for work data map.
         */
        const val IMAGE_FILENAME = "image_filename"

        const val TASK_HANDLER = "task_handler"

        /**
         * Task uuid key for work data map.
         */
        const val IMAGE_UUID = "task_uuid"

        const val TASK_ANSWER_IMAGE = "task_answer_request_Image"

        /**
         * Same string as the policy key read and rewritten in doWork.
         */
        const val BACKOFF_RETRY_POLICY = "Backoff_retry_policy"

        const val RETRY_ATTEMPTS_LIMIT = 2

        const val SIGNER_NAME = "signer_name"
    }
}
