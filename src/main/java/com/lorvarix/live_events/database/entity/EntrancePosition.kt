/*
 * Holds a nullable latitude and longitude pair that can be decoded from JSON and passed through an
 * Android Parcel. Each Double is written as an int flag, 0 for null and 1 for present, followed by
 * the value only when it is present. Creator reads the fields back in the same order, so
 * writeToParcel and Creator must change together.
 */
package com.lorvarix.live_events.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntrancePosition(
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "longitude") val longitude: Double?
) : Parcelable {
    companion object {
        @field:Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<EntrancePosition> = Creator()
    }

    class Creator : Parcelable.Creator<EntrancePosition> {
        /**
         * Each field reads its flag first and reads a double only when the flag is non-zero,
         * matching the layout of writeToParcel.
         */
        override fun createFromParcel(source: Parcel): EntrancePosition = EntrancePosition(
            latitude = if ((source.readInt()) == 0) null else source.readDouble(),
            longitude = if ((source.readInt()) == 0) null else source.readDouble()
        )

        override fun newArray(size: Int): Array<EntrancePosition?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The final Unit is the result of run, which makes the return type match writeToParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if (latitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            dest.writeDouble(longitude)
        }
        Unit
    }
}
