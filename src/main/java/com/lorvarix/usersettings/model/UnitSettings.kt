package com.lorvarix.usersettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unit class contains unit settings information; missing values
 * fall back to defaults.
 *
 */
@JsonClass(generateAdapter = true)
data class UnitSettings(
    @Json(name = "CO2_DISTANCE_RATIO") val cO2DistanceRatio: String = "",
    @Json(name = "DISTANCE") val distance: String? = UserSettingsDefault.getDefaultDistanceUnit(),
    @Json(name = "FUEL") val fuel: String= "",
    @Json(name = "FUEL_CONSUMPTION") val fuelConsumption: String = "",
    @Json(name = "SPEED") val speed: String = ""
)
