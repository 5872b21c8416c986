package com.lorvarix.driverapp.ontime.utils

import com.lorvarix.smartdrive.fragment.JobResult
import kotlinx.coroutines.CompletableDeferred

/**
 * This state manager allows listener instances to wait until
 * specified events have finished before providing a return value.
 * */
class OnTimeStateManager {
    /**
     * Each deferred completes once and later complete calls are ignored, so one instance signals a
     * single upload and a single delete.
     */
    private val uploadCompleted = CompletableDeferred<JobResult>()
    private val deleteCompleted = CompletableDeferred<JobResult>()

    fun photoUploadCompleted(expectedJobResult: JobResult) {
        uploadCompleted.complete(expectedJobResult)
    }

    fun photoDeleteCompleted(expectedJobResult: JobResult) {
        deleteCompleted.complete(expectedJobResult)
    }

    suspend fun awaitPhotoUploadCompleted() = uploadCompleted.await()
    suspend fun awaitPhotoDeleteCompleted() = deleteCompleted.await()
}
