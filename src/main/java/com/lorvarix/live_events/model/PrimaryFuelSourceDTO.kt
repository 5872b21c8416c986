/*
 * Carries a primary fuel source's capacity, type, consumption and range between JSON, Android
 * Parcels and the PrimaryFuelSource database entity. Keys left out of the JSON take 0.0 or an
 * empty string. An explicit JSON null or a null read from a Parcel stays null.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvarix.live_events.database.entity.PrimaryFuelSource
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrimaryFuelSourceDTO(
    val fuelCapacity: Double? = 0.0,
    val fuelType: String? = "",
    val averageConsumption: Double? = 0.0,
    val averageRangeKm: Double? = 0.0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrimaryFuelSourceDTO> = object : Parcelable.Creator<PrimaryFuelSourceDTO> {
            override fun createFromParcel(parcel: Parcel) = PrimaryFuelSourceDTO(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )

            override fun newArray(size: Int): Array<PrimaryFuelSourceDTO?> = arrayOfNulls(size)
        }

        /**
         * Declared as an extension inside the companion, so callers outside the class need the
         * companion in scope, for example through an import; it copies the four fields in
         * constructor order.
         */
        fun PrimaryFuelSourceDTO.toPrimaryFuelSource(): PrimaryFuelSource =
            PrimaryFuelSource(fuelCapacity, fuelType, averageConsumption, averageRangeKm)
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
            // writeString carries null by itself, so fuelType needs no presence flag, and it must
            // stay second to match createFromParcel.
            writeString(fuelType)
            averageConsumption.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
            averageRangeKm.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
        }
    }
}
