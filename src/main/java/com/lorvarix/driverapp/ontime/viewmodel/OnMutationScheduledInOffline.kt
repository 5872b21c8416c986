/*
 * Brings local photo and signature state up to date after a mutation is scheduled offline, and
 * writes photo operations to cache in every handled case. Deletes remove files, redisplay and
 * notify onTimeStateManager. Uploads skip the file step. Signatures reload the stored file and
 * send no notification. Other types do nothing.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.model.OfflineMutationTypeEnum
import com.lorvarix.smartdrive.fragment.JobResult

suspend fun OntimePhotosViewModel.onMutationScheduledInOffline(
    type: OfflineMutationTypeEnum,
    expectedJobResult: JobResult
) {
    when (type) {

        OfflineMutationTypeEnum.IMAGE_DELETE -> {
            Logger.d("AWS_tag", "OfflineMutationTypeEnum.IMAGE_DELETE")
            // toList takes a snapshot, so changes to photosToDelete during the suspending calls
            // below don't affect this deletion.
            val imagesToDelete = photosToDelete.toList()
            deletePhotoFiles(
                expectedJobResult, imagesToDelete
            )
            processAndDisplayPhotosOffline(expectedJobResult)
            // Runs after the local state is refreshed, in both photo cases.
            writePhotoOperationsToCache(expectedJobResult)
            onTimeStateManager?.photoDeleteCompleted(expectedJobResult)
        }

        OfflineMutationTypeEnum.IMAGE_UPLOAD -> {
            Logger.d("AWS_tag", "OfflineMutationTypeEnum.IMAGE_UPLOAD")
            processAndDisplayPhotosOffline(expectedJobResult)
            writePhotoOperationsToCache(expectedJobResult)
            onTimeStateManager?.photoUploadCompleted(expectedJobResult)
        }

        OfflineMutationTypeEnum.SIGNATURE -> {
            Logger.d("AWS_tag", "OfflineMutationTypeEnum.SIGNATURE")
            loadSignatureFromStorage(expectedJobResult)
            writePhotoOperationsToCache(expectedJobResult)
        }

        else -> {
        }
    }
}
