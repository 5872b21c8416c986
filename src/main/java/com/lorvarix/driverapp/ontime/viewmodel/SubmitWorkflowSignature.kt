/*
 * Builds a signature upload request from the input map and starts its submission under a fresh
 * random id. The resulting flow then goes to processSignatureUploadWorkInfoResult.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import java.util.UUID

private suspend fun WorkflowTaskViewModel.submitWorkflowSignature(
    inputMap: Map<String, String>,
) {
    val uploadRequest = uploadManager.prepareWorkflowSignatureUploadTaskRequest(
        inputMap,
        "WorkflowTaskImageSubmission"
    )
    val flow = uploadManager.startWorkflowTaskSignatureSubmission(
        UUID.randomUUID().toString(),
        uploadRequest,
    )
    processSignatureUploadWorkInfoResult(flow)
}
