/*
 * Holds a latitude and longitude pair read from JSON, each defaulting to 0.0 when absent.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndCoordinateDTO(
        @param:Json(name = "latitude") val latitude: Double = 0.0,
        @param:Json(name = "longitude") val longitude: Double = 0.0
)
