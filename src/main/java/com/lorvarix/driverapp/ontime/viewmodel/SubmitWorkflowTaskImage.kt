/*
 * Starts an image upload under a fresh random id on the Default dispatcher and processes the
 * resulting flow.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import androidx.work.WorkRequest

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun WorkflowTaskViewModel.submitWorkflowTaskImage(
    uploadRequest: WorkRequest,
) = withContext(Dispatchers.Default) {
    val flow = uploadManager.startWorkflowTaskImageSubmission(
        UUID.randomUUID().toString(),
        uploadRequest
    )
    // The request needs at least two tags, and the second in set order is passed on.
    processUploadWorkInfoResult(
        flow,
        uploadRequest.tags.elementAt(1)
    )
}
