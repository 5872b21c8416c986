/*
 * Uploads several photo files one at a time and resumes the caller's continuation with the
 * supplied photos list, with each new id appended. Paths whose file is missing are skipped. The
 * first failed upload stops the loop and resumes with an exception.
 */
package com.lorvarix.vehiclechecks.publicapi

import android.content.Context
import android.util.Log

import com.lorvarix.authentication.model.Success
import com.lorvarix.vehiclechecks.repository.VehicleCheckListRepository

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun uploadPhotosForVehicleCheck(
    scope: CoroutineScope,
    repository: VehicleCheckListRepository,
    context: Context,
    photoIds: Array<String>,
    cont: CancellableContinuation<List<String>>,
    photos: MutableList<String>
) {
    try {
        photoIds.forEach { photoId ->
            if (File(photoId).exists()) {
                val uploadPhotos = scope.async {
                    repository.uploadPhoto(context, photoId)
                }.await()
                when (uploadPhotos) {
                    is Success -> {
                        photos.add(uploadPhotos.data?.id!!)
                    }
                    else -> throw IllegalStateException("Photo upload failed: $uploadPhotos")
                }
            }
        }

        cont.resume(photos)
    } catch (e: Exception) {
        Log.e("VEHICLE CHECKS", "PHOTO PASSING EXCEPTION!!!!!!!: $e")
        cont.resumeWithException(e)
    }
}
