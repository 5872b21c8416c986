/*
 * Request body for person metrics, serialized by Moshi: an optional date range and time zone, plus
 * metric keys that default to three percentage keys when none are given. The property timezone
 * uses the JSON name timeZone.
 */
package com.lorvarix.driverapp.driverbehaviour.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonMetricsRequestDto(
    @Json(name = "startDate") val startDate: String? = null,
    @Json(name = "endDate") val endDate: String? = null,
    @Json(name = "keys") val keys: List<String> = listOf(
        "DrivingPercentage", "SpeedingPercentage", "HarshEventsPercentage"
    ),
    @Json(name = "timeZone") val timezone: String? = null
) {
    override fun toString(): String {
        return "PersonMetricsResultDto(key='${keys.joinToString()}', startDate=$startDate, endDate=$endDate, timezone=$timezone)"
    }
}
