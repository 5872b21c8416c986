/*
 * Holds four string values bound to the same-named JSON keys; any key left out becomes an empty
 * string.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthService(
    @Json(name = "clientId")
    val clientId: String = "",
    @Json(name = "comment")
    val comment: String = "",
    @Json(name = "loginUrl")
    val loginUrl: String = "",
    @Json(name = "oauthUrl")
    val oauthUrl: String = ""
)
