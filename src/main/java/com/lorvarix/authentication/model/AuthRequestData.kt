package com.lorvarix.authentication.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *
 * Model for login api
 */
@JsonClass(generateAdapter = true)
data class AuthRequestData(
    @Json(name = "client_id")
    var clientId: String? = null,
    @Json(name = "grant_type")
    var accessType: String? = null,
    @Json(name = "redirect_uri")
    var redirectURI: String? = null,
    @Json(name = "code_verifier")
    var codeVerifier: String? = null,
    @Json(name = "code")
    var accessCode: String? = null,
    @Json(name = "refresh_token")
    var refreshToken: String? = null,
)
