package com.lorvarix.authentication.model

import com.squareup.moshi.Json

/**
 *
 * Model for logout api
 */
data class AuthInvalidateData(
    @Json(name = "client_id")
    var clientId: String? = null,
    @Json(name = "token")
    var token: String,
)
