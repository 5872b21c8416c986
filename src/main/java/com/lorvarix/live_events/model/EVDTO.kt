/*
 * Holds one vehicle's electric state (range, battery level, whether each is estimated, charging
 * flag and remaining charge time), read from JSON through a generated Moshi adapter and passed
 * between Android components as a Parcelable. Only assetType must be supplied; energyType defaults
 * to an empty string and the rest default to null.
 */
package com.lorvarix.live_events.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class EVDTO(
    @Json(name = "assetType") val assetType: String?,
    @Json(name = "energyType") val energyType: String? = "",
    @Json(name = "electricRangeKm") val electricRangeKm: Double? = null,
    @Json(name = "electricRangeKmEstimated") val electricRangeKmEstimated: Boolean? = null,
    @Json(name = "electricBatteryLevelPercent") val electricBatteryLevelPercent: Double? = null,
    @Json(name = "electricBatteryLevelPercentEstimated") val electricBatteryLevelPercentEstimated: Boolean? = null,
    @Json(name = "electricCharging") val electricCharging: Boolean? = null,
    @Json(name = "electricChargingTimeRemainingMins") val electricChargingTimeRemainingMins: Double? = null
) : Parcelable
