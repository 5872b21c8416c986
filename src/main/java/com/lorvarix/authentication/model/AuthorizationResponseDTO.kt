/*
 * Holds the token endpoint's reply; every field has a default, so keys absent from the JSON leave
 * an empty string, zero or false.
 */
package com.lorvarix.authentication.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorizationResponseDTO(

    @Json(name = "access_token")
    val accessToken: String = "",
    @Json(name = "expires_in")
    val expiresIn: Int = 0,
    @Json(name = "refresh_token")
    val refreshToken: String = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "token_type")
    val tokenType: String = "",
)
