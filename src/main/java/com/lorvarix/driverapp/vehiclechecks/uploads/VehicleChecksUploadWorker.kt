/*
 * Uploads one completed vehicle check, picked out by the asset id, check template id and submitted
 * date in the worker's input data. doWork first runs a background auth check, then stops for good
 * once the attempt count passes a remotely configured limit, then blocks until both the vehicle
 * checks library and the auth context report they are initialised. It finds the matching stored
 * check, submits it, and turns the outcome into a WorkManager result. Each failure path except a
 * refresh token error sends a failed-upload analytics event, and a successful upload sends an
 * uploaded event.
 */
package com.lorvarix.driverapp.vehiclechecks.uploads

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.exceptions.RefreshTokenException
import com.lorvarix.driverapp.base.BaseWorker
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.utility.checkValidAuthBackground
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import org.json.JSONObject

class VehicleChecksUploadWorker(context: Context, params: WorkerParameters) : BaseWorker(context, params) {

    override suspend fun doWork(): Result {
        Logger.d("VehicleChecks_tag", "VehicleChecksUploadWorker doWork() has started...")

        // Auth check
        checkValidAuthBackground(context)

        // runAttemptCount is 0 on the first run, so with a limit of 3 the runs counted 0 to 3 go
        // ahead and the fifth run, counted 4, is the first to stop here.
        val reportRetryLimit = RemoteConfigManager.getLong("upload_report_retry_limit").toInt()
        if (runAttemptCount > reportRetryLimit) {
            Logger.e("Driver App", "Vehicle check upload runAttemptCount exceeded: $reportRetryLimit [$inputData]")
            val eventProps = JSONObject()
                .put("error_code", "runAttemptCount exceeded: $reportRetryLimit")
                .put("payload_info", inputData)
            Analytics.trackEvent(
                context = context,
                event = Analytics.EVENT_CHECK_FAILED_UPLOAD,
                properties = eventProps
            )
            // failure() is final, so WorkManager schedules no further retries for this work.
            return Result.failure()
        }

        return try {
            // A missing key or a non-string value makes these casts throw, and the generic catch
            // below then reports the error and asks for a retry.
            val assetId = inputData.keyValueMap["assetId"] as String
            val checkTemplateId = inputData.keyValueMap["checkTemplateId"] as String
            val submittedDate = inputData.keyValueMap["submittedDate"] as String

            // we need to wait for components to init before continuing
            if (!VehicleChecksLib.isVehicleChecksLibInitialized() || !AuthKoinContext.isAuthAppContextInizialized()) {
                Logger.d("VehicleChecks_tag", "App was not running, waiting for components to initialize...")
                // Polls every 100 ms with Thread.sleep, which blocks the thread running this
                // coroutine, and has no timeout, so the worker stays here until both flags are
                // true.
                do {
                    Logger.v("VehicleChecks_tag", "Init state: AuthLib: ${AuthKoinContext.isAuthAppContextInizialized()} VehicleChecksLib: ${VehicleChecksLib.isVehicleChecksLibInitialized()}")
                    Thread.sleep(100)
                } while (!VehicleChecksLib.isVehicleChecksLibInitialized() || !AuthKoinContext.isAuthAppContextInizialized())

                Thread.sleep(100)
                Logger.d("VehicleChecks_tag", "Component init complete... continuing")
            }

            val allVehicleChecks = VehicleChecksLib.vehicleCheckList()
            var finalResult: Boolean? = null
            // in some cases we have no submission data.
            val checks = allVehicleChecks.getAllVehicleChecks(assetId)

            // first throws NoSuchElementException when no stored check for this asset also matches
            // the template id and submitted date, and that also ends in the generic catch and a
            // retry.
            if (checks.isNotEmpty()) {
                finalResult = allVehicleChecks.submitCompletedChecks(vehicleCheckRequest = checks.first { x ->
                    x.assetId == assetId && x.checkTemplateId == checkTemplateId && x.submittedDate == submittedDate
                })
            } // else finalResult should be null

            var resultData: Data?
            val eventProps: JSONObject
            // finalResult has three states: true for a submitted check, false for a rejected
            // submission, and null when nothing is stored for the asset.
            if (finalResult != null && finalResult) {
                Logger.v("Driver App", "$VEHICLE_CHECKS_UPLOAD_SUCCESS [$inputData]")
                // The output echoes every input key, so anything reading this work's output can
                // tell which check was uploaded.
                resultData = Data.Builder()
                    .putAll(inputData.keyValueMap)
                    .build()
                eventProps = JSONObject()
                    .put("retry_count", runAttemptCount.toString())
                    .put("payload_info", inputData)
                Analytics.trackEvent(
                    context = context,
                    event = Analytics.EVENT_CHECK_UPLOADED,
                    properties = eventProps
                )
                Result.success(resultData)
            } else if (finalResult != null && !finalResult) {
                Logger.v("Driver App", "Vehicle checks upload failure")
                eventProps = JSONObject()
                    .put("error_code", "Retry upload: $runAttemptCount")
                    .put("payload_info", inputData)
                Analytics.trackEvent(
                    context = context,
                    event = Analytics.EVENT_CHECK_FAILED_UPLOAD,
                    properties = eventProps
                )
                // A false submission result is retried without limit here, and only the attempt
                // limit check above ends it.
                Result.retry()
            } else {
                // With no stored checks there is nothing to send, so the work counts as done.
                Result.success() // else, finalResult is null so do nothing.
            }
        } catch (e: Exception) {
            // The RefreshTokenException branch sends no analytics event, calls cancelWorks with
            // the "UploadVehicleChecks" name, and returns failure with an error code under the
            // "Vehicle checks upload failure" key.
            when (e) {
                is RefreshTokenException -> {
                    // cancel pending uploads and stop
                    cancelWorks("UploadVehicleChecks")
                    Logger.e("Driver App", "Invalid Refresh Token Error", e, null)
                    return Result.failure(
                        Data.Builder()
                            .putString("Vehicle checks upload failure", "NETWORK_ERROR_REFRESH_TOKEN_INVALID")
                            .build()
                    )
                }
                else -> {
                    // any other error: report it and retry
                    val eventProps = JSONObject()
                        .put("error_code", e.message ?: "unknown")
                        .put("payload_info", inputData)
                    Analytics.trackEvent(
                        context = context,
                        event = Analytics.EVENT_CHECK_FAILED_UPLOAD,
                        properties = eventProps
                    )
                    Logger.e("Driver App", "Vehicle Check Submission Error", e, null)
                    Result.retry()
                }
            }
        }
    }

    companion object {
        /**
         * Used as the prefix of the success log line.
         */
        const val VEHICLE_CHECKS_UPLOAD_SUCCESS = "Vehicle checks upload success"
        const val VEHICLE_CHECKS_DELETE_OPERATION = " Deleting Submitted Vehicle checks"
    }
}
