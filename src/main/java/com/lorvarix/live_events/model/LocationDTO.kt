/*
 * Holds an optional latitude and longitude that Moshi maps to JSON keys of the same names and that
 * Android can pass through a Parcel; a missing key and an explicit null both leave a coordinate
 * null.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationDTO(
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "longitude") val longitude: Double? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationDTO> = object : Parcelable.Creator<LocationDTO> {
            // Reads in the order writeToParcel wrote: a 0 flag means null, otherwise the next
            // double is the value.
            override fun createFromParcel(parcel: Parcel) = LocationDTO(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )

            override fun newArray(size: Int): Array<LocationDTO?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Each coordinate becomes an int flag, then the double only when present, so a null
            // latitude and a longitude of 12.5 write 0, 1, 12.5.
            latitude.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
            longitude.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
        }
    }
}
