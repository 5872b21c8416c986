/*
 * Holds one value in optional forms (string list, integer, double or blob list), each defaulting
 * to null when absent.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Value(
    @Json(name = "stringValues") val stringValues: List<String>? = null,
    @Json(name = "integerValue") val integerValue: Int? = null,
    @Json(name = "doubleValue") val doubleValue: Double? = null,
    @Json(name = "blobValues") val blobValues: List<String>? = null
)
