/*
 * Holds one odometer reading (kms, a date-time string and a type), read from JSON through Moshi
 * and passed between Android components as a Parcelable. In the parcel, kms comes first behind an
 * int presence flag, then the two strings. The Parcel constructor reads them in that same order.
 */
package com.lorvarix.live_events.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The declared defaults are used only when a JSON key is missing.
 */
@JsonClass(generateAdapter = true)
data class CurrentOdometer(
    @Json(name = "kms")
    val kms: Double? = 0.0,
    @Json(name = "readingDateTime")
    val readingDateTime: String? = "",
    @Json(name = "type")
    val type: String? = ""
) : Parcelable {
    // kms is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * For example, kms = 12.5 writes 1 then 12.5, while a null kms writes only 0. The two strings
     * follow in either case.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (kms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(kms)
        }
        parcel.writeString(readingDateTime)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrentOdometer> {
            override fun createFromParcel(parcel: Parcel): CurrentOdometer {
                return CurrentOdometer(parcel)
            }

            override fun newArray(size: Int): Array<CurrentOdometer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
