/*
 * Holds comment and url strings from JSON, each empty when its key is absent.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartTireService(
    @Json(name = "comment")
    val comment: String = "",
    @Json(name = "url")
    val url: String = ""
)
