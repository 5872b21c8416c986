/*
 * Holds one live tracking event's position, address, motion and battery readings, as Moshi parses
 * them from JSON.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's codegen builds the adapter here, so a key missing from the JSON takes the default shown,
 * mostly an empty string, zero or false, while the battery level and charging time remaining
 * default to null, and an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class TrackingLiveDTO(
    val city: String? = "",
    val country: String? = "",
    val date: String? = "",
    val electricBatteryLevelPercent: Double? = null,
    val electricBatteryLevelPercentEstimated: Boolean? = false,
    val electricCharging: Boolean? = false,
    val electricChargingTimeRemainingMins: Double? = null,
    val electricRangeKm: Double? = 0.0,
    val electricRangeKmEstimated: Boolean? = false,
    val engineTotalHours: Double? = 0.0,
    val engineTotalHoursType: String? = "",
    val eventType: String? = "",
    val formattedAddress: String? = "",
    val heading: Double? = 0.0,
    val latitude: Double? = 0.0,
    val longitude: Double? = 0.0,
    val odometer: Double? = 0.0,
    val postCode: String? = "",
    val privacy: Boolean? = false,
    val road: String? = "",
    val roadNumber: String? = "",
    val speed: Double? = 0.0,
    val status: String? = ""
)
