/*
 * Reacts to WorkManager status updates for an answer-upload job by logging and sending analytics
 * for success, failure or cancellation. On failure it reads an error code from the worker's output
 * data. When that code reports an invalid refresh token, it pushes that network state into the
 * view model. Every failure ends by telling the view model the workflow failed. Other states, such
 * as enqueued or running, match no branch and do nothing.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import android.content.Context
import androidx.work.WorkInfo
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.utility.NetworkStatus
import org.json.JSONObject

internal class UploadTaskAnswersObserver(
    private val context: Context,
    private val viewModel: WorkflowTaskViewModel
) {

    fun onWorkInfoChanged(info: WorkInfo) {
        when {

            info.state == WorkInfo.State.SUCCEEDED -> {
                Logger.i(
                    TAG,
                    "Background Worker:${info.id} work_task_flow_submission_success"
                )
                Analytics.trackEvent(context, Analytics.EVENT_ONTIME_ANSWERS_UPLOADED)
            }

            info.state == WorkInfo.State.FAILED -> {
                Logger.i(TAG, "Background Worker:${info.id} work_task_flow_submission_failure")
                // This is null when the worker failed without writing this key, so only the
                // generic failure handling below applies.
                val errorCode = info.outputData.getString("settings_worker_error")
                if (errorCode == "NETWORK_ERROR_REFRESH_TOKEN_INVALID") {
                    // This string matches what WorkFlowTaskImageUploadWorker writes when it
                    // catches RefreshTokenException.
                    viewModel._networkState.value = NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID
                    Logger.d(TAG, "Background Worker:${info.id} Invalid Refresh Token Error")
                }
                val errorJson = JSONObject().apply {
                    put("error_code", errorCode)
                }
                Analytics.trackEvent(context, Analytics.EVENT_ONTIME_ANSWERS_ERROR, errorJson)
                // This runs for every failure, not only token errors.
                viewModel.emitJobWorkflowFailed()
            }

            // A cancellation is recorded as an error event but does not notify the view model.
            info.state == WorkInfo.State.CANCELLED -> {
                Logger.d(TAG, "Workflow Task Background Worker:${info.id} CANCELLED")
                val errorJson = JSONObject().apply {
                    put("error_code", "CANCELLED")
                }
                Analytics.trackEvent(context, Analytics.EVENT_ONTIME_ANSWERS_ERROR, errorJson)
            }
        }
    }

    companion object {
        private const val TAG = "OnTime_tag"
    }

}
