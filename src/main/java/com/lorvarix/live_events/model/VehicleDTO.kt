/*
 * Holds one vehicle record read from JSON by Moshi, with nested odometer, fuel source and latest
 * event objects.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent key gives an empty string for text fields and an empty list for latestEvents; the
 * three nested objects have no default.
 */
@JsonClass(generateAdapter = true)
data class VehicleDTO(
    @Json(name = "currentOdometer") val currentOdometer: CurrentOdometerDTO?,
    val energy: String? = "",
    val groupId: String? = "",
    val groupName: String? = "",
    val id: String? = "",
    val make: String? = "",
    val model: String? = "",
    val name: String? = "",
    @Json(name = "primaryFuelSource") val primaryFuelSource: PrimaryFuelSourceDTO?,
    val registration: String? = "",
    @Json(name = "secondaryFuelSource") val secondaryFuelSource: SecondaryFuelSourceDTO?,
    val status: String? = "",
    val type: String? = "",
    val version: String? = "",
    @Json(name = "latestEvents")
    val latestEvents: List<LatestEventDTO> = emptyList(),
)
