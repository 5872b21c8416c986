/*
 * Holds an entrance's optional latitude and longitude, read from JSON by Moshi and carried between
 * Android components as a Parcelable; both default to null.
 */
package com.lorvarix.live_events.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class EntranceLocationDTO(
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "longitude") val longitude: Double? = null
) : Parcelable
