package com.lorvarix.usersettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * TimezoneCodes class holding one timezone's identifiers in the dojo,
 * Java and .NET formats.
 *
 */
@JsonClass(generateAdapter = true)
data class TimezoneCodes(
    @Json(name = "id") val id: String?,
    @Json(name = "dojoTimezoneCode") val dojoTimezoneCode: String?,
    @Json(name = "javaTimezoneId") val javaTimezoneId: String?,
    @Json(name = "dotNetTimezoneId") val dotNetTimezoneId: String?
)
