/*
 * Hands a photo deletion to photoRepository with the view model's context, offlineListener and the
 * count of imagesUri.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.lorvarix.smartdrive.fragment.JobResult

internal suspend fun OntimePhotosViewModel.deleteImageResponse(
    uri: String, imagesUri: List<String>, expectedJobResult: JobResult
) = photoRepository.deleteImage(
    context,
    uri,
    imagesUri.size,
    expectedJobResult,
    offlineListener
)
