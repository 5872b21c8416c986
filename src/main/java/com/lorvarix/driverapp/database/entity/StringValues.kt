/*
 * Moshi JSON model made of a list of strings plus an "other" flag.
 */
package com.lorvarix.driverapp.database.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter falls back to false and an empty list when those JSON fields are absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class StringValues(
    @Json(name = "other") val other: Boolean = false,
    @Json(name = "values") val values: List<String> = emptyList()
)
