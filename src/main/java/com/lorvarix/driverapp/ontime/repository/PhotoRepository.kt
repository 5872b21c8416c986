/*
 * Declares a job's photo and signature operations. Image uploads, image deletes and signature
 * uploads return the mutation response or null, and they can report offline scheduling through an
 * optional listener. The download methods return local files for a job's attachments.
 */
package com.lorvarix.driverapp.ontime.repository

import android.content.Context
import com.apollographql.apollo.api.Response
import com.lorvarix.driverapp.ontime.interfaces.OnTimeOfflineMutationWithTypeAndExpectedJobResult
import com.lorvarix.smartdrive.CreateJobImageMutation
import com.lorvarix.smartdrive.DeleteJobImageMutation
import com.lorvarix.smartdrive.UpdateJobSignatureMutation
import com.lorvarix.smartdrive.fragment.JobResult
import java.io.File

interface PhotoRepository {

    /**
     * In the implementation, expectedPhotosToUpload is the number of offline-scheduled uploads
     * counted before the offline listener is told.
     */
    suspend fun uploadImage(
        context: Context,
        uri: String,
        job: JobResult,
        expectedPhotosToUpload: Int,
        offlineListener: OnTimeOfflineMutationWithTypeAndExpectedJobResult? = null
    ): Response<CreateJobImageMutation.Data>?

    suspend fun deleteImage(
        context: Context,
        filename: String,
        expectedPhotosToDelete: Int,
        job: JobResult,
        offlineListener: OnTimeOfflineMutationWithTypeAndExpectedJobResult? = null
    ): Response<DeleteJobImageMutation.Data>?

    suspend fun uploadSignature(
        context: Context,
        uri: String,
        job: JobResult,
        signerName: String,
        offlineListener: OnTimeOfflineMutationWithTypeAndExpectedJobResult? = null
    ): Response<UpdateJobSignatureMutation.Data>?

    suspend fun downloadThumbnails(
        context: Context,
        attachments: JobResult.Attachments?
    ): List<File>

    /**
     * In the implementation, this returns at most one file: the job's signature.
     */
    suspend fun downloadSignature(
        context: Context,
        attachments: JobResult.Attachments?
    ): List<File>
}
