/*
 * Mirrors PrimaryFuelSourceDTO for a secondary fuel source, with the same four fields, defaults,
 * JSON annotation and Parcel layout, plus a conversion to the SecondaryFuelSource entity. It is a
 * plain class rather than a data class, so equals and hashCode compare identity and no copy or
 * component functions exist.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvarix.live_events.database.entity.SecondaryFuelSource
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecondaryFuelSourceDTO(
    val fuelCapacity: Double? = 0.0,
    val fuelType: String? = "",
    val averageConsumption: Double? = 0.0,
    val averageRangeKm: Double? = 0.0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecondaryFuelSourceDTO> = object : Parcelable.Creator<SecondaryFuelSourceDTO> {
            // Reads the capacity flag and double, then the string, then the two flagged doubles,
            // matching writeToParcel; a 0 flag restores null rather than the 0.0 default.
            override fun createFromParcel(parcel: Parcel) = SecondaryFuelSourceDTO(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )

            override fun newArray(size: Int): Array<SecondaryFuelSourceDTO?> = arrayOfNulls(size)
        }

        fun SecondaryFuelSourceDTO.toSecondaryFuelSource(): SecondaryFuelSource =
            SecondaryFuelSource(fuelCapacity, fuelType, averageConsumption, averageRangeKm)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            fuelCapacity.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
            writeString(fuelType)
            averageConsumption.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
            // The last field written; adding a field means appending it here and reading it at the
            // same position in createFromParcel.
            averageRangeKm.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
        }
    }
}
