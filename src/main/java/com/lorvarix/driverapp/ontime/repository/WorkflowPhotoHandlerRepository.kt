/*
 * Declares signature and photo uploads for a workflow. Each takes a local uri, a file name, a job
 * id and an asset id, and reports the outcome as a TransferResultState.
 */
package com.lorvarix.driverapp.ontime.repository

import android.content.Context
import com.lorvarix.driverapp.ontime.model.TransferResultState

interface WorkflowPhotoHandlerRepository{

    suspend fun uploadSignature(
        context: Context,
        imageUri: String,
        imageFileName: String,
        signerName: String,
        jobId: String,
        assetId: String,
    ): TransferResultState

    suspend fun uploadImage(
        context: Context,
        photoUri: String,
        photoFileName: String,
        jobId: String,
        assetId: String,
    ): TransferResultState
}
