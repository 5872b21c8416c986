/*
 * Builds WorkManager one-time requests for workflow task answers, workflow images and signatures,
 * journey expense uploads and vehicle check reports and photos. It then enqueues them and returns
 * the WorkInfo for each request's id as a Flow. Callers first call a prepare method and pass its
 * result to the matching start or cancel method, and the request id links the enqueue to what is
 * observed. Every request needs a connected network and uses linear backoff. Most retry intervals
 * are read in seconds from RemoteConfigManager, while journey expenses use a fixed 30000 ms.
 */
package com.lorvarix.driverapp.common.workmanager

import android.content.Context

import androidx.lifecycle.asFlow
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.businessmileage.worker.BusinessMileageOperationsWorker
import com.lorvarix.driverapp.ontime.task.workflow.request.TaskAnswerRequestDTO
import com.lorvarix.driverapp.ontime.worker.WorkFlowTaskImageUploadWorker
import com.lorvarix.driverapp.ontime.worker.WorkFlowTaskSignatureUploadWorker
import com.lorvarix.driverapp.ontime.worker.WorkFlowTaskWorker
import com.lorvarix.driverapp.utility.ObjectSerializer
import com.lorvarix.driverapp.vehiclechecks.uploads.PhotoUploadWorker
import com.lorvarix.driverapp.vehiclechecks.uploads.VehicleChecksUploadWorker

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow

class UploadManager(val context: Context, val objectSerializer: ObjectSerializer) {

    fun prepareWorkFlowTaskRequest(taskAnswerRequestDTO: TaskAnswerRequestDTO): WorkRequest {
        // The DTO is serialized to a string because Data holds only primitives and strings; Data
        // caps its total size, so an oversized answer makes build() throw.
        val stringTaskAnswerRequest = objectSerializer.taskAnswerRequestToString(taskAnswerRequestDTO)

        val data = Data.Builder().putString("task_answer_request", stringTaskAnswerRequest).build()

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        // RUN_AS_NON_EXPEDITED_WORK_REQUEST lets the work run as ordinary work when the expedited
        // quota is used up, instead of being dropped. With linear backoff the wait grows per
        // attempt; for example, a 30 s setting retries after 30, 60 and 90 s.
        return OneTimeWorkRequest.Builder(WorkFlowTaskWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                RemoteConfigManager.getLong("upload_report_retry_interval_seconds"), TimeUnit.SECONDS
            )
            .addTag(WORKFLOW_TASK_SUBMISSION)
            .build()
    }

    /**
     * The input map goes into Data as is, and the caller's workTag lets image uploads be grouped
     * for tag queries or cancellation.
     */
    fun prepareWorkflowImageUploadTaskRequest(input: Map<String, String>, workTag: String): WorkRequest {
        val data = Data.Builder().putAll(input).build()
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        return OneTimeWorkRequest.Builder(WorkFlowTaskImageUploadWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                RemoteConfigManager.getLong("upload_image_retry_interval_seconds"), TimeUnit.SECONDS
            )
            .addTag(workTag)
            .build()
    }

    /**
     * Same shape as the image request but runs the signature worker, and it also reads the image
     * retry interval key.
     */
    fun prepareWorkflowSignatureUploadTaskRequest(input: Map<String, String>, workTag: String): WorkRequest {
        val data = Data.Builder().putAll(input).build()

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        return OneTimeWorkRequest.Builder(WorkFlowTaskSignatureUploadWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                RemoteConfigManager.getLong("upload_image_retry_interval_seconds"), TimeUnit.SECONDS
            )
            .addTag(workTag)
            .build()
    }

    /**
     * KEEP leaves any unfinished work already named workIdentifier in place and discards this
     * request. The cast throws ClassCastException for any WorkRequest that is not a
     * OneTimeWorkRequest.
     */
    fun startWorkflowTaskSubmission(workIdentifier: String, workRequest: WorkRequest): Flow<WorkInfo> {
        val workManager = WorkManager.getInstance(context).apply {
            enqueueUniqueWork(
                workIdentifier,
                ExistingWorkPolicy.KEEP,
                workRequest as OneTimeWorkRequest
            )
        }

        // The LiveData emits on each state change of this id, and the Flow ends only when its
        // collector is cancelled.
        return workManager.getWorkInfoByIdLiveData(workRequest.id).asFlow()
    }

    /**
     * APPEND_OR_REPLACE chains this request after unfinished work of the same name, so images
     * upload one after another. If the earlier chain failed or was cancelled, it starts a new
     * chain instead of inheriting that failure.
     */
    fun startWorkflowTaskImageSubmission(workIdentifier: String, workRequest: WorkRequest): Flow<WorkInfo> {
        val workManager = WorkManager.getInstance(context).apply {
            enqueueUniqueWork(
                workIdentifier,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest as OneTimeWorkRequest
            )
        }

        return workManager.getWorkInfoByIdLiveData(workRequest.id).asFlow()
    }

    /**
     * REPLACE cancels unfinished work under the same name, so only the latest signature request
     * runs.
     */
    fun startWorkflowTaskSignatureSubmission(workIdentifier: String, workRequest: WorkRequest): Flow<WorkInfo> {
        val workManager = WorkManager.getInstance(context).apply {
            enqueueUniqueWork(
                workIdentifier,
                ExistingWorkPolicy.REPLACE,
                workRequest as OneTimeWorkRequest
            )
        }

        return workManager.getWorkInfoByIdLiveData(workRequest.id).asFlow()
    }

    /**
     * No input data is attached; the retry delay is the fixed RETRY_DELAY_IN_MILLIS rather than a
     * remote setting.
     */
    fun prepareJourneyExpenseWorkRequest(): WorkRequest {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        return OneTimeWorkRequest.Builder(BusinessMileageOperationsWorker::class.java)
            .setConstraints(constraints)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(BackoffPolicy.LINEAR, RETRY_DELAY_IN_MILLIS, TimeUnit.MILLISECONDS)
            .addTag(BUSINESS_EXPENSES_SUBMISSION_WORK)
            .build()
    }

    /**
     * Plain enqueue is not unique, so each call adds another independent run even if one is still
     * pending.
     */
    fun startJourneyExpenseClassificationUploads(workRequest: WorkRequest): Flow<WorkInfo> {
        val workManager = WorkManager.getInstance(context).apply {
            enqueue(workRequest)
        }
        return workManager.getWorkInfoByIdLiveData(workRequest.id).asFlow()
    }

    fun prepareVCHPhotoUploadRequest(photosIdentifier: Pair<String, String>, criteria : Map<String, String>?,
                                     initDelay: Long, workTag: String): WorkRequest {
        val tag = "VehicleChecks_tag"
        Logger.v(tag, "prepareUploadWorkRequest $photosIdentifier")
        // The pair's first element becomes the Data key and its second the value; criteria entries
        // are added afterwards, so a criteria key equal to first overwrites it.
        val (first, second) = photosIdentifier
        val dataBuilder = Data.Builder().putString(first, second)
        criteria?.let {
            dataBuilder.putAll(it)
        }
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val data = dataBuilder.build()

        // The delay adds PHOTO_INITIAL_DELAY_IN_MILLIS to initDelay, so initDelay 500 waits 2500
        // ms. For that reason the request is not marked expedited.
        return OneTimeWorkRequest.Builder(PhotoUploadWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        RemoteConfigManager.getLong("upload_image_retry_interval_seconds"), TimeUnit.SECONDS
                )
                .setInitialDelay(initDelay + PHOTO_INITIAL_DELAY_IN_MILLIS, TimeUnit.MILLISECONDS)
                .addTag(workTag)
                .build()
    }

    /**
     * Every map entry becomes input data for VehicleChecksUploadWorker under the
     * VEHICLE_CHECKS_SUBMISSION_WORK tag.
     */
    fun prepareUploadWorkRequest(vehicleChecksIdentifier: Map<String, String>, initialDelay : Long = 0L): WorkRequest {
        val tag = "VehicleChecks_tag"
        Logger.v(tag, "prepareUploadWorkRequest $vehicleChecksIdentifier")

        val data = Data.Builder().putAll(vehicleChecksIdentifier).build()

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val workRequest = OneTimeWorkRequest.Builder(VehicleChecksUploadWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        RemoteConfigManager.getLong("upload_report_retry_interval_seconds"), TimeUnit.SECONDS
                )
                .addTag(VEHICLE_CHECKS_SUBMISSION_WORK)
        // Expedited work cannot carry an initial delay, so only one of the two is applied
        if(initialDelay <= 0L){
            // For example, initialDelay 0 or any negative value takes this branch and runs as soon
            // as the network allows.
            workRequest.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        } else {
            // For example, 5000 holds the work back for 5 s before its constraints are even
            // checked.
            workRequest.setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
        }
        return workRequest.build()
    }

    fun startVehicleChecksUpload(workRequest: WorkRequest): Flow<WorkInfo> {
        val tag = "VehicleChecks_tag"
        Logger.v(tag, "startVehicleChecksUpload()")
        val workManager = WorkManager.getInstance(context).apply {
            enqueue(workRequest)
        }
        // Each enqueue is also reported as an analytics event of type "photo".
        Analytics.trackEvent(context, Analytics.EVENT_UPLOAD_SCHEDULED, "type", "photo")
        Logger.v("Driver App", VEHICLE_CHECKS_SUBMISSION_WORK_ENQUEUED)
        return workManager.getWorkInfoByIdLiveData(workRequest.id).asFlow()
    }

    fun cancelVehicleChecksUpload(workRequest: WorkRequest) {
        val tag = "VehicleChecks_tag"
        Logger.v(tag, "cancelVehicleChecksUpload()")
        WorkManager.getInstance(context).apply {
            // Cancels only this request's id; work that has already finished is not affected.
            cancelWorkById(workRequest.id)
        }
    }

    fun startVCHPhotoUploads(photoUploadRequest: WorkRequest): Flow<WorkInfo> {
        val tag = "VehicleChecks_tag"
        Logger.v(tag, "startVCHPhotoUploads()")
        val workManager = WorkManager.getInstance(context).apply {
            // Plain enqueue, so repeated calls upload each photo request separately.
            enqueue(photoUploadRequest)
        }
        return workManager.getWorkInfoByIdLiveData(photoUploadRequest.id).asFlow()
    }

    companion object {
        const val BUSINESS_EXPENSES_SUBMISSION_WORK = "UploadJourneyClassifications"
        const val VEHICLE_CHECKS_SUBMISSION_WORK = "UploadVehicleChecks"
        const val VEHICLE_CHECKS_PHOTO_SUBMISSION = "UploadingVehicleChecksPhoto"
        const val VEHICLE_CHECKS_SUBMISSION_WORK_ENQUEUED = "Vehicle Checks Submission Work Enqueued"
        /**
         * 30000 ms, that is 30 s between linear retry steps for journey expense uploads.
         */
        const val RETRY_DELAY_IN_MILLIS: Long = 30000
        const val WORKFLOW_TASK_SUBMISSION = "WorkflowTaskSubmission"
        const val WORKFLOW_TASK_IMAGE_SUBMISSION = "WorkflowTaskImageSubmission"
        const val WORKFLOW_TASK_SIGNATURE_SUBMISSION = "WorkflowTaskImageSubmission"
        /**
         * Added to every vehicle check photo's caller-supplied delay.
         */
        const val PHOTO_INITIAL_DELAY_IN_MILLIS: Long = 2000
    }
}
