/*
 * Holds a secondary fuel source's capacity, type, consumption and range as nullable values with
 * defaults, for Moshi and Parcelable.
 */
package com.lorvarix.live_events.database.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SecondaryFuelSource(
        val fuelCapacity: Double? = 0.0,
        val fuelType: String? = "",
        val averageConsumption: Double? = 0.0,
        val averageRangeKm: Double? = 0.0
) : Parcelable
