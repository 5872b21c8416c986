/*
 * Uploads a vehicle-check photo in the background under WorkManager and maps each outcome to
 * success, retry or failure. doWork checks authentication, then runs uploadPhoto on the IO
 * dispatcher under a three-minute timeout. uploadPhoto reads issue-to-path entries from inputData
 * and uploads through the VehicleChecksLib checklist. On success it deletes the issue's stored
 * photos once none of them is still waiting. doWork sorts the exceptions the upload throws:
 * refresh-token, missing-UUID and missing-photo cases fail the work with an analytics event, while
 * timeouts, cancellations and other exceptions ask for a retry.
 */
package com.lorvarix.driverapp.vehiclechecks.uploads

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.exceptions.RefreshTokenException
import com.lorvarix.driverapp.base.BaseWorker
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.utility.checkValidAuthBackground
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.lorvarix.vehiclechecks.exception.NoPhotoExistException
import com.lorvarix.vehiclechecks.exception.NoStoredUUIDPhotoException
import com.lorvarix.vehiclechecks.utils.Error
import com.lorvarix.vehiclechecks.utils.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CancellationException

class PhotoUploadWorker(context: Context, params: WorkerParameters) : BaseWorker(context, params) {

  override suspend fun doWork(): ListenableWorker.Result {
    Logger.v("VehicleChecks_tag", "PhotoUploadWorker: doWork() - $this")
    checkValidAuthBackground(context)
    return try {
      // 180_000 ms is three minutes; a stalled upload past that throws
      // TimeoutCancellationException, which the handler below turns into a retry.
      withTimeout(180_000L) {
        uploadPhoto()
      }
    } catch (e: RefreshTokenException) {
      Logger.d("VehicleChecks_tag", "cancel work as RefreshTokenException occurred")
      // Passes the second element of this worker's tag set to cancelWorks before reporting the
      // refresh-token failure in the output Data.
      cancelWorks(tags.elementAt(1))
      Logger.e("Driver App", "Invalid Refresh Token Error", e, null)
      JSONObject()
        .put("error_code", "Invalid Refresh Token Error (RunCount : $runAttemptCount)")
        .put("payload_info", inputData)
        .also {
          Analytics.trackEvent(context, Analytics.EVENT_PHOTO_UPLOAD_FAILED, it)
        }
        .let {
          val output = Data.Builder()
            .putString("Vehicle checks upload failure", "NETWORK_ERROR_REFRESH_TOKEN_INVALID")
            .build()
          ListenableWorker.Result.failure(output)
        }
    } catch (e: NoStoredUUIDPhotoException) {
      // Falls back to the exception's class name when it carries no message, so error_code is not
      // null.
      val message = e.message ?: "NoStoredUUIDPhotoException"
      JSONObject()
        .put("error_code", message)
        .put("payload_info", inputData)
        .also {
          Analytics.trackEvent(context, Analytics.EVENT_PHOTO_REJECTED, it)
        }
        .let {
          val output = Data.Builder()
            .putString("Vehicle checks upload failure", "no stored UUID")
            .build()
          ListenableWorker.Result.failure(output)
        }
    } catch (e: TimeoutCancellationException) {
      Logger.e("VehicleChecks_tag", "Job has Timed out with ${e.message}: Retrying...")
      ListenableWorker.Result.retry()
    } catch (e: NoPhotoExistException) {
      Log.w("VehicleChecks_tag", "cancel work as NoPhotoExistException occurred")
      // This stops other queued work carrying this worker's tag other than its class name once the
      // photo file is missing.
      tags.firstOrNull { it != javaClass.name }?.let { cancelWorks(it) }
      JSONObject()
        .put("error_code", e.message)
        .put("payload_info", inputData)
        .also {
          Analytics.trackEvent(context, Analytics.EVENT_PHOTO_UPLOAD_FAILED, it)
        }
        .let {
          val output = Data.Builder()
            .putString("Vehicle checks upload failure", "photo file path not found")
            .build()
          ListenableWorker.Result.failure(output)
        }
    } catch (e: Exception) {
      // The imported java.util.concurrent.CancellationException is the type behind coroutine
      // cancellation on the JVM, so cancelled jobs land here; both branches return retry rather
      // than failure.
      if (e is CancellationException) {
      // prevent failure when job being cancelled
      Logger.e("VehicleChecks_tag", "Cancellation exception called for photo upload, Retrying...")
    } else {
        Logger.v("Driver App", "PhotoUploadWorker: Generic exception caused by: ${e.message}, will retry")
      }
      ListenableWorker.Result.retry()
    }
  }

  private suspend fun uploadPhoto(): ListenableWorker.Result {
    return withContext(Dispatchers.IO) {
      val retryLimit = RemoteConfigManager.getLong("upload_image_retry_limit").toInt()
      // runAttemptCount starts at 0, so with a limit of 3 the runs counted 0 to 3 upload, and the
      // run counted 4 fails without uploading.
      if (runAttemptCount > retryLimit) {
        Logger.w("VehicleChecks_tag", "Photo upload retry limit reached, marking as failure: $retryLimit, [$inputData]")
        JSONObject()
          .put("error_code", "Retry limit reached: $retryLimit")
          .put("payload_info", inputData)
          .also {
            Analytics.trackEvent(context, Analytics.EVENT_PHOTO_UPLOAD_FAILED, it)
          }
        return@withContext ListenableWorker.Result.failure()
      }

      // the remaining entries map each issue to the path of its photo
      val listOfImages =
        (inputData.keyValueMap.toMutableMap() as MutableMap<String, String>).apply {
          remove("assetId")
          remove("checkTemplateId")
          remove("submittedDate")
        }

      val template = VehicleChecksLib.vehicleCheckList()

      // Both branches of the when return from withContext, so only the first remaining entry is
      // uploaded in each run.
      listOfImages.forEach {
        val issue = it.key
        val filePath = it.value

        JSONObject()
            .put("retry_count", "RunCount: $runAttemptCount")
            .put("payload_info", inputData)
            .also {
              Analytics.trackEvent(context, Analytics.EVENT_PHOTO_UPLOAD_SCHEDULED, it)
            }

        when (val response =
          template.uploadPhotoForVehicleCheck(context, filePath)) {
          is Success -> {
            // With no separator, lastIndexOf gives -1 and the name is the whole path; "a/b.jpg"
            // gives "b.jpg".
            val fileName =
              filePath.substring(filePath.lastIndexOf(File.separator) + 1)
            Logger.i("VehicleChecks_tag", "Photo upload complete for issue: $issue file: $fileName")
            Analytics.trackEvent(context, Analytics.EVENT_PHOTO_UPLOADED, "payload_info", inputData.toString())
            // The issue's photos stop counting as pending once none of them waits for its upload.
            val waiting = template.getAllPhotoIdsToUpload().map { ids -> ids.path }
            val assetId = inputData.getString("assetId").orEmpty()
            val checkTemplateId = inputData.getString("checkTemplateId").orEmpty()
            val submittedDate = inputData.getString("submittedDate").orEmpty()
            // A group matches on the same issueId and submittedDate with none of its photoIds
            // still waiting; photoIds [p1, p2] with waiting [p2] keeps the group. Missing metadata
            // keys compare as empty strings through orEmpty.
            if (template.getAllPhotosToUpload(assetId).any { photos -> photos.issueId == issue && photos.submittedDate == submittedDate && photos.photoIds.none { path -> path in waiting } }) {
              template.deleteUploadedPhotos(assetId, checkTemplateId, issue, submittedDate)
            }
            // The output maps the issue key to the response data returned by the upload.
            val output = Data.Builder().putString(issue, response.data).build()
            return@withContext ListenableWorker.Result.success(output)
          }
          is Error -> {
            val fileName =
              filePath.substring(filePath.lastIndexOf(File.separator) + 1)
            Logger.e("VehicleChecks_tag", "A photo upload not successful for issue: $issue file: $fileName")
            JSONObject()
              .put("retry_count", "RunCount: $runAttemptCount")
              .put("payload_info", inputData)
              .also {
                Analytics.trackEvent(context, Analytics.EVENT_PHOTO_UPLOAD_FAILED, it)
              }
            // An Error result raises runAttemptCount for the next run, so repeated errors end in
            // the retry-limit failure above.
            return@withContext ListenableWorker.Result.retry()
          }
        }
      }
      // Reached only when no entries remain after the three metadata keys are removed.
      return@withContext ListenableWorker.Result.failure()
    }
  }
}
