/*
 * Retrofit endpoints for token exchange and invalidation, both suspending POSTs with JSON bodies
 * whose paths are relative to the base URL.
 */
package com.lorvarix.authentication.network

import com.lorvarix.authentication.model.AuthInvalidateData
import com.lorvarix.authentication.model.AuthRequestData
import com.lorvarix.authentication.model.AuthorizationResponseDTO
import com.lorvarix.authentication.model.InvalidateTokenResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AuthAPIService {


    @POST("masternauth-oauth/oauth/accessToken")
   suspend fun getAccessToken(@Body json: AuthRequestData):Response<AuthorizationResponseDTO>
    /**
     * Response wrapping means an HTTP error status does not throw, so callers must check the
     * response themselves.
     */
    @POST("masternauth-oauth/oauth/invalidate")
    suspend fun invalidateToken(@Body json: AuthInvalidateData): Response<InvalidateTokenResponseDTO>
}
