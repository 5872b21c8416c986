/*
 * Runs as a WorkManager worker that uploads one workflow task photo. It checks auth, then on the
 * IO dispatcher copies its input data and gives up once the retry limit from remote config is
 * passed. Otherwise it sends the photo uri, filename, id and optional asset id to the repository.
 * A repository Success maps to success, an Error to retry, and any other result to failure. Thrown
 * exceptions become retry, except a refresh-token error, which fails with an output key that
 * UploadTaskAnswersObserver reads.
 */
package com.lorvarix.driverapp.ontime.worker

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.exceptions.RefreshTokenException
import com.lorvarix.driverapp.base.BaseWorker
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.ontime.model.Error
import com.lorvarix.driverapp.ontime.model.Success
import com.lorvarix.driverapp.ontime.repository.WorkflowPhotoHandlerRepository
import com.lorvarix.driverapp.utility.checkValidAuthBackground
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WorkFlowTaskImageUploadWorker(context: Context, params: WorkerParameters) :
    BaseWorker(context, params), KoinComponent {

    /**
     * Koin resolves this lazily on first access, inside the try block below.
     */
    private val workflowPhotoHandlerRepository: WorkflowPhotoHandlerRepository by inject()
    /**
     * This is overwritten on each doWork run, so it holds only the current attempt's input.
     */
    private var photoData: MutableMap<String, String> = mutableMapOf()

    override suspend fun doWork(): Result {
        // This sits outside the try, so anything it throws escapes doWork instead of becoming a
        // retry.
        checkValidAuthBackground(context)
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // The cast is unchecked, so a non-string value does not fail here. It fails when
                // read as a String below, which lands in the catch and retries.
                photoData = inputData.keyValueMap.toMutableMap() as MutableMap<String, String>
                val maxRetryAllowed =
                    RemoteConfigManager.getLong("upload_image_retry_limit").toInt()
                // runAttemptCount starts at 0. With a limit of 3, runs 0 through 3 try the upload
                // and the fifth run, with count 4, fails.
                if (runAttemptCount > maxRetryAllowed) {
                    Logger.e(
                        "Driver App",
                        "Workflow Submission runAttemptCount exceeded"
                    )
                    Analytics.trackEvent(
                        context,
                        Analytics.EVENT_ONTIME_WORKFLOW_FAILED_IMAGE_UPLOAD,
                        "error_code",
                        "runAttemptCount exceeded : $maxRetryAllowed"
                    )
                    return@withContext Result.failure()
                } else {
                    // Empty input means there is nothing to upload, so the work fails without
                    // retrying.
                    if (photoData.isNotEmpty()) {
                        // The photo_uri, image_filename and id keys are required, and a missing
                        // one throws and is retried by the catch. assetId falls back to an empty
                        // string.
                        when (workflowPhotoHandlerRepository.uploadImage(
                            context,
                            photoData["photo_uri"]!!,
                            photoData["image_filename"]!!,
                            photoData["id"]!!,
                            photoData["assetId"] ?: ""
                        )) {
                            is Success -> {
                                Logger.i("OnTime_tag", "Photo Upload Transfer Completed")
                                Analytics.trackEvent(
                                    context,
                                    Analytics.EVENT_ONTIME_WORKFLOW_IMAGE_UPLOAD,
                                    "retry_count",
                                    "$runAttemptCount"
                                )
                                return@withContext Result.success()
                            }

                            is Error -> {
                                Logger.e("OnTime_tag", "Photo Upload Transfer Failed")
                                // WorkManager reschedules the work and runAttemptCount grows until
                                // the limit check above stops it.
                                Result.retry()
                            }

                            else -> Result.failure()
                        }
                    } else {
                        Result.failure()
                    }
                }
            } catch (exception: Exception) {
                // This is checked first so token failures stop retrying and carry an error code
                // for the observer.
                if (exception is RefreshTokenException) {
                    Logger.e("Driver App", "REFRESH SETTINGS ERROR: REFRESH TOKEN EXCEPTION", exception)
                    val refreshTokenExceptionData = Data.Builder()
                        .putString("settings_worker_error", "NETWORK_ERROR_REFRESH_TOKEN_INVALID")
                        .build()
                    return@withContext Result.failure(refreshTokenExceptionData)
                }
                Logger.e("Driver App", "WorkflowTaskImageWorker Exception is ${exception.message}")
                // On the JVM, coroutine cancellation uses this same exception type, so a cancelled
                // run is also caught here, logged with its cause, and returned as retry.
                if (exception is CancellationException) {
                    Logger.e("Driver App", "WorkflowTaskImageWorker CancellationException with cause is ${exception.cause}")
                }
                Result.retry()
            }
        }
    }

    /**
     * IMAGE_URI and IMAGE_FILENAME match keys doWork reads, while id and assetId are read by
     * literal keys.
     */
    companion object {
        const val IMAGE_URI = "photo_uri"
        const val IMAGE_UUID = "task_uuid"
        const val IMAGE_FILENAME = "image_filename"
        const val TASK_ANSWER_IMAGE = "task_answer_request_Image"
        const val TASK_HANDLER = "task_handler"
        const val BACKOFF_RETRY_POLICY = "Backoff_retry_policy"
        const val SIGNER_NAME = "signer_name"
    }
}
