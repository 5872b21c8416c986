/*
 * Holds five strings read from JSON under keys matching their names; a key missing from the input
 * leaves an empty string in its place.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JobsService(
    @Json(name = "comment")
    val comment: String = "",
    @Json(name = "imageBucket")
    val imageBucket: String = "",
    @Json(name = "region")
    val region: String = "",
    @Json(name = "signatureBucket")
    val signatureBucket: String = "",
    @Json(name = "url")
    val url: String = ""
)
