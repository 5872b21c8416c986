/*
 * Submits a serialized workflow task answer as background work under WorkManager. It calls
 * checkValidAuthBackground first, then gives up once the run attempt count passes a limit from
 * remote config. Otherwise it reads the JSON request from input data, deserializes it, submits it
 * through WorkflowRepository and logs the response. Missing or unparseable input and a null
 * response end in plain failure, a RefreshTokenException ends in failure with an error code, and
 * any other exception asks WorkManager to retry, which the attempt limit bounds.
 */
package com.lorvarix.driverapp.ontime.worker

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
import com.lorvarix.driverapp.ontime.repository.WorkflowRepository
import com.lorvarix.driverapp.utility.ObjectSerializer
import com.lorvarix.driverapp.utility.checkValidAuthBackground
import java.util.concurrent.CancellationException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WorkFlowTaskWorker(context: Context, params: WorkerParameters) :
    BaseWorker(context, params), KoinComponent {

    /**
     * Both dependencies are resolved lazily through Koin on first use inside doWork.
     */
    private val workflowRepository: WorkflowRepository by inject()
    private val objectSerializer: ObjectSerializer by inject()

    override suspend fun doWork(): ListenableWorker.Result {

        checkValidAuthBackground(context)

        // The remote value is a Long truncated to Int.
        val runAttemptLimit =
            RemoteConfigManager.getLong("upload_report_retry_limit")
                .toInt()

        // runAttemptCount starts at 0 and grows with each retry, so the strict comparison with a
        // limit of 3 allows runs 0 through 3 and fails on run 4.
        if (runAttemptCount > runAttemptLimit) {
            Logger.e("Driver App", "Workflow Submission runAttemptCount exceeded")
            Analytics.trackEvent(
                context,
                Analytics.EVENT_ONTIME_WORKFLOW_FAILED_SUBMISSION,
                "error_code",
                "runAttemptCount exceeded: $runAttemptLimit"
            )
            return ListenableWorker.Result.failure()
        }

        return try {
            // Missing input ends in failure rather than retry, since rerunning cannot supply it.
            val serializedRequestObject =
                inputData.getString(TASK_ANSWER_REQUEST_JSON_INPUT) ?: return ListenableWorker.Result.failure()

            val requestObject =
                objectSerializer.jsonStringToTaskAnswerRequest(serializedRequestObject)
                    ?: return ListenableWorker.Result.failure()

            // A null response is treated as final and returns failure without a retry.
            val responseObject = workflowRepository.submitWorkflowAnswer(requestObject)
                ?: run {
                    Log.i("OnTime_tag",
                        "Response Object in WorkflowTaskWorker was null, marking it as a failure..."
                    )
                    return ListenableWorker.Result.failure()
                }
            Logger.i("OnTime_tag",
                "Response Object is ${objectSerializer.taskAnswerResponseToString(responseObject)} "
            )
            ListenableWorker.Result.success()
        } catch (exception: Exception) {
            // A refresh token error returns failure with a reason in the output data; every other
            // exception falls through to the logging and retry below.
            when (exception) {
                is RefreshTokenException -> {
                    Logger.e("Driver App",
                        "REFRESH SETTINGS ERROR: REFRESH TOKEN EXCEPTION",
                        exception,
                        null
                    )
                    val dataBuilder = Data.Builder()
                    dataBuilder.putString(TASK_ANSWER_WORKER_ERROR,
                        "NETWORK_ERROR_REFRESH_TOKEN_INVALID"
                    )
                    return ListenableWorker.Result.failure(dataBuilder.build())
                }
            }
            Logger.e("Driver App",
                "WorkflowTaskWorker Exception is ${exception.message}"
            )
            // A cancellation is also retried and only gets an extra log of its cause.
            if (exception is CancellationException) {
                Logger.e("Driver App",
                    "WorkflowTaskWorker CancellationException with cause is ${exception.cause}"
                )
            }
            ListenableWorker.Result.retry()
        }
    }

    companion object {
        /**
         * Key under which the enqueuer must put the serialized request JSON.
         */
        const val TASK_ANSWER_REQUEST_JSON_INPUT = "task_answer_request"
        const val TASK_ANSWER_WORKER = "task_answer_worker"
        /**
         * Output data key holding the failure reason string.
         */
        const val TASK_ANSWER_WORKER_ERROR = "settings_worker_error"
    }
}
