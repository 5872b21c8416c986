package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class for an amended end coordinate.
 *
 * @property latitude - [Double] representing the latitude of the coordinates.
 * @property longitude - [Double] representing the longitude of the coordinates.
 */
@JsonClass(generateAdapter = true)
data class AmendedEndCoordinateDTO(

    @Json(name = "latitude")
    val latitude: Double = 0.0,

    @Json(name = "longitude")
    val longitude: Double = 0.0
)
