/*
 * LatLng holds an optional timestamp string and optional coordinates. It is parsed from JSON by
 * Moshi and passed between Android components as a Parcel.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatLng(
    val lastUpdated: String? = null,
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "longitude") val longitude: Double? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lastUpdated)
        // Each coordinate is written as a flag, 1 for present or 0 for null, followed by the
        // double only when present; createFromParcel reads in this same order.
        latitude?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        longitude?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<LatLng> {
        override fun createFromParcel(parcel: Parcel): LatLng {
            return LatLng(
                lastUpdated = parcel.readString(),
                latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                longitude = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<LatLng?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLng> = Creator()
    }
}
