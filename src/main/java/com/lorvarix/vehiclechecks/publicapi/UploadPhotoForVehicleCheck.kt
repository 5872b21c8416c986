/*
 * Uploads one photo file for a vehicle check and gives its result by resuming a continuation that
 * the caller supplies. A missing file or a thrown exception resumes it with that exception. A
 * repository Error resumes it normally with an error result, so callers must handle both paths.
 */
package com.lorvarix.vehiclechecks.publicapi

import android.content.Context
import android.util.Log

import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.vehiclechecks.exception.NoPhotoExistException
import com.lorvarix.vehiclechecks.repository.VehicleCheckListRepository
import com.lorvarix.vehiclechecks.utils.VCHResultState

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

internal suspend fun uploadPhotoForVehicleCheck(
    repository: VehicleCheckListRepository,
    context: Context,
    photoId: String,
    cont: CancellableContinuation<VCHResultState<String>>
) {
    try {
        // photoId is a file path. Checking it first skips the repository call for a file that is
        // gone.
        if (!File(photoId).exists()) {
            throw NoPhotoExistException("Requested Photo file path: $photoId, does not exist or has been deleted")
        }

        when (val uploadPhotos = repository.uploadPhoto(context, photoId)) {
            is Success -> {
                // The uploaded item's id becomes the success value. A null data or id throws here,
                // and the catch below turns that into an exceptional resume.
                cont.resume(com.lorvarix.vehiclechecks.utils.Success(uploadPhotos.data?.id!!))
            }
            is Error -> {
                cont.resume(com.lorvarix.vehiclechecks.utils.Error("VEHICLE CHECKS: ${uploadPhotos.error}"))
            }
            else -> cont.resume(com.lorvarix.vehiclechecks.utils.Error("VEHICLE CHECKS: no upload result"))
        }
    } catch (e: Exception) {
        if (e is NoPhotoExistException)
            Log.e("VEHICLE CHECKS", "NO PHOTO EXIST EXCEPTION!!!!!!!: ${e.errorMsg}")
        else Log.e("VEHICLE CHECKS", "PHOTO PASSING EXCEPTION!!!!!!!: ${e.message}")
        cont.resumeWithException(e)
    }
}
