/*
 * Describes a fuel source by capacity, type, average consumption and average range. It can be
 * decoded from JSON and passed through an Android Parcel. The constructor defaults (0.0 and an
 * empty string) apply only when an argument is omitted, as the JSON adapter's defaults path does
 * for absent keys. In the Parcel, each Double is written as an int presence flag plus the value.
 * fuelType is written as a plain string, so null survives the round trip.
 */
package com.lorvarix.live_events.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrimaryFuelSource(
    val fuelCapacity: Double? = 0.0,
    val fuelType: String? = "",
    val averageConsumption: Double? = 0.0,
    val averageRangeKm: Double? = 0.0
) : Parcelable {
    companion object {
        @field:Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PrimaryFuelSource> = Creator()
    }

    class Creator : Parcelable.Creator<PrimaryFuelSource> {
        override fun createFromParcel(source: Parcel): PrimaryFuelSource = PrimaryFuelSource(
            fuelCapacity = if ((source.readInt()) == 0) null else source.readDouble(),
            fuelType = source.readString(),
            averageConsumption = if ((source.readInt()) == 0) null else source.readDouble(),
            averageRangeKm = if ((source.readInt()) == 0) null else source.readDouble()
        )

        override fun newArray(size: Int): Array<PrimaryFuelSource?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes fields in the same order that createFromParcel reads them: capacity, type,
     * consumption, range.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if (fuelCapacity == null) {
            writeInt(0)
        } else {
            writeInt(1)
            dest.writeDouble(fuelCapacity)
        }
        writeString(fuelType)
        if (averageConsumption == null) {
            writeInt(0)
        } else {
            writeInt(1)
            dest.writeDouble(averageConsumption)
        }
        if (averageRangeKm == null) {
            writeInt(0)
        } else {
            writeInt(1)
            dest.writeDouble(averageRangeKm)
        }
        Unit
    }
}
