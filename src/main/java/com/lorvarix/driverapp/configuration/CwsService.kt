/*
 * Holds two string values read from the JSON keys comment and url, each defaulting to empty.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CwsService(
    @Json(name = "comment")
    val comment: String = "",
    @Json(name = "url")
    val url: String = ""
)
