/*
 * Carries a total count and a list of VehicleTempDTO items across a Parcel. writeToParcel writes
 * totalCount, then the item count, then each item. Creator reads the data back in exactly that
 * order, so any change to one side must be mirrored in the other.
 */
package com.lorvarix.usersettings.vehicleassignment.model

import android.os.Parcel
import android.os.Parcelable

data class VehicleListDTO(
    val totalCount: Int = 0,
    val items: List<VehicleTempDTO> = listOf(),
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(totalCount)
            // The item count is written ahead of the items so the reader knows how many
            // VehicleTempDTO records follow.
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<VehicleListDTO> {
        override fun createFromParcel(parcel: Parcel): VehicleListDTO {
            // totalCount is read separately from items.size, so the two values are not required to
            // match.
            val totalCount = parcel.readInt()
            val itemsSize = parcel.readInt()
            val items = ArrayList<VehicleTempDTO>(itemsSize)
            for (i in 0 until itemsSize) {
                // Each call consumes one item's fields from the parcel in sequence, which is why
                // items must be read in the same loop order they were written.
                val item = VehicleTempDTO.CREATOR.createFromParcel(parcel)
                items.add(item)
            }

            return VehicleListDTO(totalCount, items)
        }

        override fun newArray(size: Int): Array<VehicleListDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VehicleListDTO> = Creator()
    }
}
