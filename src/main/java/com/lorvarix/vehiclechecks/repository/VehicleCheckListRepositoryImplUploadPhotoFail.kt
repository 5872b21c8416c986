/*
 * Wraps one multipart body and forwards it, through the repository's internal apiService, to
 * uploadPhotoFail, returning the raw Retrofit response.
 */
package com.lorvarix.vehiclechecks.repository

import com.lorvarix.vehiclechecks.model.PhotoResponseDTO

import okhttp3.MultipartBody

import retrofit2.Response

private class VehicleCheckListRepositoryImplUploadPhotoFail internal constructor(
    private val repository: VehicleCheckListRepositoryImpl,
    private val body : MultipartBody
) {
    suspend fun invoke(): Response<PhotoResponseDTO> {
        return repository.apiService.uploadPhotoFail(body)
    }
}
