/*
 * Holds a min and max pair of doubles, each defaulting to 0.0 when missing from JSON.
 */
package com.lorvarix.driverapp.database.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DoubleValue(
    @Json(name = "min")
    val min: Double = 0.0,
    @Json(name = "max")
    val max: Double = 0.0,
)
