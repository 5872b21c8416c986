/*
 * Holds the body of a person-rankings request for Moshi. Unset dates and time zone stay null,
 * includeTopHierarchy defaults to true, and keys defaults to three percentage metric names.
 */
package com.lorvarix.driverapp.driverbehaviour.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class PersonRankingsRequestDto(
    @Json(name = "startDate") val startDate: String? = null,
    @Json(name = "endDate") val endDate: String? = null,
    @Json(name = "includeTopHierarchy") val includeTopHierarchy: Boolean? = true,
    @Json(name = "keys") val keys: List<String> =
        listOf("DrivingPercentage", "SpeedingPercentage", "HarshEventsPercentage"),
    @Json(name = "timeZone") val timezone: String? = null,
) {
    /**
     * Lists endDate before startDate, which differs from the constructor's order.
     */
    override fun toString(): String =
        "PersonRankingsRequestDto(endDate=$endDate, startDate=$startDate, " +
            "includeTopHierarchy=$includeTopHierarchy, keys=$keys, timezone=$timezone)"
}
