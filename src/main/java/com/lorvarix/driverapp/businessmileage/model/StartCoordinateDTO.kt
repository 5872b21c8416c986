/*
 * Carries a start point as latitude and longitude, each defaulting to 0.0 when absent.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartCoordinateDTO(
    @Json(name = "latitude")
    val latitude: Double = 0.0,
    @Json(name = "longitude")
    val longitude: Double = 0.0,
)
