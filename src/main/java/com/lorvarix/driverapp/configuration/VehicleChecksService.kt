/*
 * Holds a service comment and URL, each with a default used when its JSON key is absent.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleChecksService(
    @Json(name = "comment")
    val comment: String = "",
    @Json(name = "url")
    val url: String = ""
)
