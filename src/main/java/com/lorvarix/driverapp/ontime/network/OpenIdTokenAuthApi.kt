/*
 * A single Retrofit endpoint that posts a token request to the relative path openIdToken and
 * returns the raw Response for the caller to check.
 */
package com.lorvarix.driverapp.ontime.network

import com.lorvarix.driverapp.ontime.model.OpenIdTokenRequestDto
import com.lorvarix.driverapp.ontime.model.OpenIdTokenResultDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OpenIdTokenAuthApi {
    @POST("openIdToken")
    suspend fun getOpenIdToken(@Body openIdTokenRequestDto: OpenIdTokenRequestDto): Response<OpenIdTokenResultDto>
}
