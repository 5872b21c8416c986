/*
 * Holds a latitude/longitude pair in which a missing key becomes 0.0 rather than an error.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoordinateDTO(
    @Json(name = "latitude")
    val latitude: Double = 0.0,
    @Json(name = "longitude")
    val longitude: Double = 0.0
)
