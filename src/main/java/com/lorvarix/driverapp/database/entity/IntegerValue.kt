/*
 * Holds a min and max pair of integers, each defaulting to 0 when missing from JSON.
 */
package com.lorvarix.driverapp.database.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntegerValue(
    @Json(name = "min")
    val min: Int = 0,
    @Json(name = "max")
    val max: Int = 0,
)
