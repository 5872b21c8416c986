/*
 * Hands a photo upload for the job to photoRepository with the context, the imagesUri count and
 * offlineListener.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.lorvarix.smartdrive.fragment.JobResult

internal suspend fun OntimePhotosViewModel.uploadImageResponse(
    uri: String, job: JobResult, imagesUri: List<String>
) = photoRepository.uploadImage(
    context, uri, job, imagesUri.size, offlineListener
)
