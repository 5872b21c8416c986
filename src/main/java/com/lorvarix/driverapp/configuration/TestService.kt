/*
 * Holds comment and url strings under matching JSON keys, both empty by default.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TestService(
    @Json(name = "comment")
    val comment: String = "",
    @Json(name = "url")
    val url: String = ""
)
