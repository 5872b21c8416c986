/*
 * Helpers for on-time jobs. They turn status names into OnTimeJobStatus values and display text,
 * format arrival times and durations, and start navigation to a job. They also build copies of a
 * JobResult with one part replaced: driver notes and status, or attachments. Every builder
 * rebuilds the whole JobResult through its positional constructor, and the attachment variants all
 * go through processedJobResult. toDeferred turns Apollo's callback-based GraphQLCall into a
 * suspending call that cancels the call when the coroutine is cancelled and reports mutations
 * scheduled while offline. The rest classify finished jobs, check presigned resources, pick file
 * icons and send transition analytics.
 */
package com.lorvarix.driverapp.ontime.utils

import android.content.Context

import com.apollographql.apollo.GraphQLCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.designv2.widgets.JobResultSmall
import com.lorvarix.driverapp.ontime.OnTimeConfig
import com.lorvarix.driverapp.ontime.interfaces.OnTimeOfflineMutationEventListener
import com.lorvarix.driverapp.ontime.model.JobResourceS3
import com.lorvarix.driverapp.ontime.model.OnTimeJobStatus
import com.lorvarix.driverapp.ontime.task.workflow.ActionState
import com.lorvarix.driverapp.utility.parseStringToDateTime
import com.lorvarix.driverapp.utility.parseStringToTimeIgnoringSeconds
import com.lorvarix.driverapp.utility.timeDifference
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.mobileuicomponentsandroid.Utils
import com.lorvarix.smartdrive.fragment.AttachmentResult
import com.lorvarix.smartdrive.fragment.JobAttachmentsResult
import com.lorvarix.smartdrive.fragment.JobInfoResult
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.fragment.S3ObjectCustomResult
import com.lorvarix.smartdrive.fragment.SignatureResult
import com.lorvarix.smartdrive.type.JobStatus

import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred

import org.json.JSONObject

/**
 * Typename given to the JobInfoResult that getDriverNotesJobResult builds when the job has no info
 * block.
 */
const val JOB_INFO = "JobInfo"
const val JOB_RESULT = "Job"

// Maps a status name to its OnTimeJobStatus, ignoring case
fun retrieveOnTimeJobStatus(name: String?): OnTimeJobStatus {
    // Starts as UNDEFINED, so a null name, or one that matches no enum constant, returns
    // UNDEFINED. Because case is ignored, "in_progress" matches IN_PROGRESS, and the break keeps
    // the first match.
    var status = OnTimeJobStatus.UNDEFINED
    name?.let { jobStatusName ->
        for (onTimeJobStatus in OnTimeJobStatus.values()) {
            if (onTimeJobStatus.name.equals(jobStatusName, ignoreCase = true)) {
                status = onTimeJobStatus
                break
            }
        }

    }
    return status
}

/**
 * Resolves the display text for a job's status. With the remote flag off, it is always the
 * localized text for the enum status. With the flag on, a non-blank subStatusLabel wins as-is,
 * then statusLabel, then the enum status. A statusLabel that names a known status is localized;
 * any other text, such as "Loading bay", is returned raw.
 */
fun getJobStatus(context: Context, job: JobResult): String? {
    val isCustomStatesFeatureEnabled = RemoteConfigManager.getBoolean("feature_jobs_allow_custom_states")

    return if (!isCustomStatesFeatureEnabled) {
        // A null status() gives a null name, which maps to UNDEFINED, and the string resource of
        // UNDEFINED is used.
        context.getString(retrieveOnTimeJobStatus(job.status()?.name).getOnTimeStatusResource())
    } else {
        if (!job.subStatusLabel().isNullOrBlank()) {
            return job.subStatusLabel()
        } else if (!job.statusLabel().isNullOrBlank()) {
            return job.statusLabel()?.let {
                val statusLabel = retrieveOnTimeJobStatus(it)
                if (statusLabel != OnTimeJobStatus.UNDEFINED) context.getString(statusLabel.getOnTimeStatusResource()) else it
            }
        } else {
            return context.getString(retrieveOnTimeJobStatus(job.status()?.name).getOnTimeStatusResource())
        }
    }
}


/**
 * Scheduled start takes priority over actual start, and the two are parsed with different patterns
 * (minutes only, and seconds with milliseconds). An empty string comes back when both are null or
 * blank. Each !! follows the non-blank check on the same getter.
 */
fun retrieveArrivalTimeWindow(context: Context, job: JobResult): String {
    return when {
        !job.scheduledStart().isNullOrBlank() -> parseStringToTimeIgnoringSeconds(context, job.scheduledStart()!!, "yyyy-MM-dd'T'HH:mm'Z'")
        !job.actualStart().isNullOrBlank() -> parseStringToTimeIgnoringSeconds(context, job.actualStart()!!, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        else -> ""
    }
}

/**
 * Same rules as the JobResult overload, read through properties of JobResultSmall, so a change to
 * one overload should be made to the other too.
 */
fun retrieveArrivalTimeWindow(context: Context, job: JobResultSmall): String {
    return when {
        !job.scheduledStart.isNullOrBlank() -> parseStringToTimeIgnoringSeconds(context, job.scheduledStart!!, "yyyy-MM-dd'T'HH:mm'Z'")
        !job.actualStart.isNullOrBlank() -> parseStringToTimeIgnoringSeconds(context, job.actualStart!!, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        else -> ""
    }

}

/**
 * The elapsed time is computed only when both actual start and actual end are non-blank. Otherwise
 * the stored jobDuration text is used, or an empty string when that is null.
 */
fun retrieveActualJobDuration(job: JobResult): String {
    return if (!job.actualStart().isNullOrBlank() && !job.actualEnd().isNullOrBlank()) {
        val startDate = parseStringToDateTime(job.actualStart()!!)
        val endDate = parseStringToDateTime(job.actualEnd()!!)
        timeDifference(startDate, endDate)
    } else {
        job.jobDuration() ?: ""
    }
}

/**
 * Coordinates win only when both lat and lng are non-null. Otherwise a non-empty address is used.
 * With neither, nothing happens.
 */
fun navigateToAddress(context: Context, job: JobResult) {
    val latitude = job.location()?.fragments()?.locationResult()?.lat()
    val longitude = job.location()?.fragments()?.locationResult()?.lng()
    if (latitude != null && longitude != null) {
        Utils.navigateUsingLocation(context, latitude, longitude)
    } else if (!job.address().isNullOrEmpty()) {
        Utils.navigateUsingAddress(context, job.address()!!)
    }
}

/**
 * Returns a copy of the job whose info carries the given driver notes, and whose status and
 * statusLabel may be replaced. All other fields are copied unchanged.
 */
fun getDriverNotesJobResult(
    initialJobData: JobResult,
    driverNotes: String?,
    newStatus: JobStatus? = null,
    customStateAction: Map<String, String>
): JobResult {

    // With no info on the job, a bare JobInfoResult holding only the notes is made. It is then
    // rebuilt below like any existing one.
    val existingJobInfoResult = initialJobData.info()?.fragments()?.jobInfoResult() ?: JobInfoResult(
        JOB_INFO,
        null, null, null,
        null, null, null,
        driverNotes
    )

    // Positional copy in the generated constructor's order. Only the last argument changes, so
    // driverNotes always replaces the old notes, even when it is null.
    val updatedJobInfoResult = JobInfoResult(
        existingJobInfoResult.__typename(), existingJobInfoResult.accountNumber(),
        existingJobInfoResult.contactName(), existingJobInfoResult.contactEmail(),
        existingJobInfoResult.contactPhone(), existingJobInfoResult.notes(),
        existingJobInfoResult.orderNumbers(), driverNotes
    )
    val fragments =
        JobResult.Info.Fragments(updatedJobInfoResult)
    // The wrapper typename is taken from the info fragment's typename.
    val updatedInfo =
        JobResult.Info(existingJobInfoResult.__typename(), fragments)

    // A non-empty customStateAction gives the value under its first key in iteration order, so
    // {"k" to "Loaded"} gives "Loaded". An empty map with newStatus VISITED gives "VISITED". A
    // null result keeps the existing label below.
    val newStatusLabel =
        if (customStateAction.isNotEmpty()) customStateAction[customStateAction.keys.first()] else newStatus?.name

    // Arguments are positional and must follow JobResult's constructor order. Only status,
    // statusLabel and info differ from initialJobData.
    return JobResult(
        initialJobData.__typename(),
        initialJobData.actions(),
        initialJobData.address(),
        initialJobData.connectCustomerId(),
        initialJobData.id(),
        initialJobData.groupId(),
        initialJobData.groupName(),
        initialJobData.title(),
        initialJobData.customerName(),
        initialJobData.jobNumber(),
        initialJobData.assignee(),
        initialJobData.personId(),
        initialJobData.assetId(),
        initialJobData.previousPersonId(),
        initialJobData.scheduledStart(),
        initialJobData.earliestStartDateTime(),
        initialJobData.latestStartDateTime(),
        initialJobData.eta(),
        initialJobData.etaDistanceKms(),
        initialJobData.etaDurationSeconds(),
        initialJobData.jobDuration(),
        initialJobData.location(),
        newStatus ?: initialJobData.status(),
        newStatusLabel ?: initialJobData.statusLabel(),
        initialJobData.statusHistory(),
        initialJobData.actualStart(),
        initialJobData.actualEnd(),
        initialJobData.linkingId(),
        initialJobData.linkedJobIndex(),
        initialJobData.linkedJobDescription(),
        initialJobData.linkedJobStatus(),
        updatedInfo,
        initialJobData.attachments(),
        initialJobData.jobType(),
        initialJobData.subStatus(),
        initialJobData.subStatusCode(),
        initialJobData.subStatusLabel()
    )
}

/** Returns a copy of the job result with an image attachment (and its thumbnail) added */
fun addImageToExpectedResult(
    initialJobData: JobResult,
    imageKey: String,
    uploadDateTime: String
): JobResult {

    // Existing images, or none, come first, and the new image is appended at the end.
    val updatedImageList = mutableListOf<JobAttachmentsResult.Image>()
    initialJobData.attachments()?.fragments()?.jobAttachmentsResult()?.images()?.let {
        updatedImageList.addAll(it)
    }
    // The full image points at the image bucket under the given key, in the configured region.
    val source = AttachmentResult.Source(
        "S3ObjectCustom",
        AttachmentResult.Source.Fragments(
            S3ObjectCustomResult("S3ObjectCustom", OnTimeConfig.imageBucket, imageKey, OnTimeConfig.AWS_APPSYNC_REGION.getName(), null)
        )
    )
    // The thumbnail key replaces every "image/" with "thumbnail/", so "image/j1/a.jpg" becomes
    // "thumbnail/j1/a.jpg". A key without that segment gives a thumbnail key equal to the image
    // key.
    val thumbnailSource = AttachmentResult.ThumbnailSource("S3ObjectCustom",
        AttachmentResult.ThumbnailSource.Fragments(
            S3ObjectCustomResult("S3ObjectCustom", OnTimeConfig.imageBucket, imageKey.replace("image/","thumbnail/"), OnTimeConfig.AWS_APPSYNC_REGION.getName(), null)
        )
    )



    // The upload time is stored on the attachment exactly as passed in.
    val image = JobAttachmentsResult.Image(
        "Attachment",
        JobAttachmentsResult.Image.Fragments(
            AttachmentResult(
                "Attachment",
                source,
                thumbnailSource,
                uploadDateTime
            )
        )
    )

    updatedImageList.add(image)
    // Any existing signature is kept; without one, the signature is null.
    val jobAttachmentsResult =
        initialJobData.attachments()?.fragments()?.jobAttachmentsResult()?.signature()?.let { signature ->
            JobAttachmentsResult(
                "JobAttachments",
                signature, updatedImageList
            )

        } ?: JobAttachmentsResult("JobAttachments", null, updatedImageList)

    return processedJobResult(
        initialJobData,
        JobResult.Attachments(
            "JobAttachments",
            JobResult.Attachments.Fragments(jobAttachmentsResult)
        )
    )
}

/** Returns a copy of the job result with the given signature, keeping the existing images */
fun addSignatureToExpectedResult(
    initialJobData: JobResult,
    imageKey: String,
    signerName: String,
    uploadDateTime: String
): JobResult {

    // Signatures use the signature bucket, not the image bucket, with the same region.
    val source = SignatureResult.Source(
        "S3ObjectCustom",
        SignatureResult.Source.Fragments(
            S3ObjectCustomResult("S3ObjectCustom", OnTimeConfig.signatureBucket, imageKey, OnTimeConfig.AWS_APPSYNC_REGION.getName(), null)
        )
    )

    val signature = JobAttachmentsResult.Signature(
        "Signature",
        JobAttachmentsResult.Signature.Fragments(
            SignatureResult(
                "Signature",
                signerName,
                uploadDateTime,
                source
            )
        )
    )

    // The new signature replaces any existing one. The image list is passed through as it is and
    // may be null.
    val jobAttachmentsResult = JobAttachmentsResult(
        "JobAttachments",
        signature, initialJobData.attachments()?.fragments()?.jobAttachmentsResult()?.images()
    )

    return processedJobResult(
        initialJobData,
        JobResult.Attachments(
            "JobAttachments",
            JobResult.Attachments.Fragments(jobAttachmentsResult)
        )
    )

}

/** Returns a copy of the job result without the image that has the given key */
fun deleteImageFromExpectedResult(
    initialJobData: JobResult,
    imageKey: String
): JobResult {
    // Drops every image whose source key equals imageKey, not only the first. Images with a null
    // source have a null key and are kept.
    val updatedImageList = mutableListOf<JobAttachmentsResult.Image>()
    initialJobData.attachments()?.fragments()?.jobAttachmentsResult()?.images()?.let { images ->
        images.forEach { imageData ->
            if (imageData.fragments().attachmentResult().source()?.fragments()?.s3ObjectCustomResult()?.key() != imageKey) {
                updatedImageList.add(imageData)
            }
        }
    }
    // This object is used only to read the signature back below. It is null when the job has no
    // signature.
    val jobAttachmentsResult = initialJobData.attachments()?.fragments()?.jobAttachmentsResult()?.signature()?.let { signature ->
            JobAttachmentsResult(
                "JobAttachments",
                signature, updatedImageList
            )
        }

    // The result keeps the signature, or null, with the filtered list. A job with no attachments
    // gets an empty image list.
    return processedJobResult(initialJobData, JobResult.Attachments("JobAttachments", JobResult.Attachments.Fragments(JobAttachmentsResult("JobAttachments", jobAttachmentsResult?.signature(), updatedImageList))))

}

/** Copies the job result, replacing its attachments */
fun processedJobResult(initialJobData: JobResult, attachments: JobResult.Attachments): JobResult {
    // Same positional copy as getDriverNotesJobResult, except that attachments are replaced and
    // info is kept. Both must follow JobResult's constructor order.
    return JobResult(
        initialJobData.__typename(),
        initialJobData.actions(),
        initialJobData.address(),
        initialJobData.connectCustomerId(),
        initialJobData.id(),
        initialJobData.groupId(),
        initialJobData.groupName(),
        initialJobData.title(),
        initialJobData.customerName(),
        initialJobData.jobNumber(),
        initialJobData.assignee(),
        initialJobData.personId(),
        initialJobData.assetId(),
        initialJobData.previousPersonId(),
        initialJobData.scheduledStart(),
        initialJobData.earliestStartDateTime(),
        initialJobData.latestStartDateTime(),
        initialJobData.eta(),
        initialJobData.etaDistanceKms(),
        initialJobData.etaDurationSeconds(),
        initialJobData.jobDuration(),
        initialJobData.location(),
        initialJobData.status(),
        initialJobData.statusLabel(),
        initialJobData.statusHistory(),
        initialJobData.actualStart(),
        initialJobData.actualEnd(),
        initialJobData.linkingId(),
        initialJobData.linkedJobIndex(),
        initialJobData.linkedJobDescription(),
        initialJobData.linkedJobStatus(),
        initialJobData.info(),
        attachments,
        initialJobData.jobType(),
        initialJobData.subStatus(),
        initialJobData.subStatusCode(),
        initialJobData.subStatusLabel()
    )
}

/**
 * Enqueues the call and suspends until onResponse or onFailure completes the deferred. An
 * ApolloException from onFailure is rethrown to the awaiting caller.
 */
suspend fun <T> GraphQLCall<T>.toDeferred(context: Context, offlineListener: OnTimeOfflineMutationEventListener? = null): Response<T> {
    val deferred = CompletableDeferred<Response<T>>()
    // Cancelling the deferred, from here or from the catch below, also cancels the underlying
    // GraphQL call.
    deferred.invokeOnCompletion {
        if (deferred.isCancelled) {
            this.cancel()
        }
    }

    this.enqueue(object : GraphQLCall.Callback<T>() {
        override fun onResponse(response: Response<T>) {
            // The isActive checks make callbacks that arrive after cancellation or completion do
            // nothing.
            if (deferred.isActive) deferred.complete(response)
        }

        override fun onFailure(e: ApolloException) {
            if (deferred.isActive) deferred.completeExceptionally(e)
        }

        override fun onStatusEvent(event: GraphQLCall.StatusEvent) {
            if (deferred.isActive) {
                super.onStatusEvent(event)
                Logger.d("AWS_tag", "toDeferred().onStatusEvent $event")
                // The listener is told only when the SCHEDULED event arrives while the device
                // reports no connection. It is optional.
                if (event == GraphQLCall.StatusEvent.SCHEDULED) {
                    if (!isOnline(context)) {
                        // Notify that the mutation was queued while offline
                        offlineListener?.onMutationScheduledInOffline()
                    }
                }
            }
        }
    })
    // If the awaiting coroutine is cancelled, the deferred is cancelled, which cancels the call
    // through the completion handler. The exception is rethrown so that cancellation propagates.
    return try {
        deferred.await()
    } catch (e: CancellationException) {
        deferred.cancel()
        throw e
    }
}

/**
 * Only these four statuses count as done. A null status or any other status returns false.
 */
fun isJobDone(status: JobStatus?): Boolean {
    return status == JobStatus.INCOMPLETE || status == JobStatus.VISITED
            || status == JobStatus.MISSED || status == JobStatus.CANCELLED
}

/**
 * Needs a non-blank resource name and a non-blank presigned URL that passes the protocol check.
 */
fun isValidJobResource(jobResourceS3: JobResourceS3): Boolean {
    return jobResourceS3.resource?.name?.isNotBlank() == true && jobResourceS3.presignedS3Url?.isNotBlank() == true
            && isValidUrlProtocol(jobResourceS3.presignedS3Url.toString())
}

fun isValidUrlProtocol(url: String): Boolean {
    return url.contains("http://", true) || url.contains("https://")
}

fun getImageResourceForFileExtension(filename: String): Int {
    // Takes the text after the last dot and compares it case-sensitively. "a.tar.gz" gives "gz", a
    // name without a dot is compared whole, and "report.PDF" gets the generic file icon.
    val fileExtension = filename.substringAfterLast('.')
    return when {
        fileExtension == "pdf" -> {
            R.drawable.ic_picture_as_pdf
        }
        fileExtension in listOf("png", "jpg", "jpeg", "svg") -> {
            R.drawable.ic_image
        }
        else -> {
            R.drawable.ic_insert_drive_file
        }
    }
}

// Logging Helper Methods - Should be called for custom states
// -----------------------------------------------------------
fun JobChangeAction.toJobStatus(): OnTimeJobStatus {
    // COMPLETE maps to VISITED, and START, RESTART and CONTINUE all map to IN_PROGRESS. Any other
    // action maps to UNDEFINED.
    return when (this) {
        JobChangeAction.RECEIVE -> OnTimeJobStatus.RECEIVED
        JobChangeAction.ACCEPT -> OnTimeJobStatus.ACCEPTED
        JobChangeAction.COMPLETE -> OnTimeJobStatus.VISITED
        JobChangeAction.CANCEL -> OnTimeJobStatus.CANCELLED
        JobChangeAction.INCOMPLETE -> OnTimeJobStatus.INCOMPLETE
        JobChangeAction.START -> OnTimeJobStatus.IN_PROGRESS
        JobChangeAction.RESTART -> OnTimeJobStatus.IN_PROGRESS
        JobChangeAction.CONTINUE -> OnTimeJobStatus.IN_PROGRESS
        else ->
            OnTimeJobStatus.UNDEFINED
    }
}

fun logOnTimeJobTransitionWithCustomStates(
    context: Context,
    selectedState: JobChangeAction?,
    logMessage: String? = null,
    value: Boolean
) {
    // The message is logged only when one is given. The action name is lowercased with the default
    // locale, and a null action is sent as "null".
    logMessage?.let { Logger.i("OnTime_tag", logMessage) }
    val eventMetaMap = JSONObject()
    eventMetaMap.put("customised_state", value)
    eventMetaMap.put("action_type", selectedState.toString().lowercase(Locale.getDefault()))
    Analytics.trackEvent(context, Analytics.EVENT_ONTIME_JOB_TRANSITION, eventMetaMap)
}

fun logOnTimeJobTransitionWithCustomSubStates(
    context: Context,
    selectedState: JobChangeAction?,
    logMessage: String? = null,
    value: Boolean
) {
    // Sends the same analytics event as the custom-state variant. The two differ only in using the
    // "sub_state" key for the flag.
    logMessage?.let { Logger.i("OnTime_tag", logMessage) }
    val eventMetaMap = JSONObject()
    eventMetaMap.put("sub_state", value)
    eventMetaMap.put("action_type", selectedState.toString().lowercase(Locale.getDefault()))
    Analytics.trackEvent(context, Analytics.EVENT_ONTIME_JOB_TRANSITION, eventMetaMap)
}

fun createActionState(jobChangeAction: OnTimeJobStatus, action: String): ActionState {
    // Wraps the status and action text, in that order, in an ActionState.
    return ActionState(
        jobChangeAction,
        action
    )
}
