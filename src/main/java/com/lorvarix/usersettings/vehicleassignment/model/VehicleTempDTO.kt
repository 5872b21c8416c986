/*
 * Holds one vehicle's record, including a temporary driver, and lets Android pass it between
 * components as a Parcelable. writeToParcel lays out the fields in a fixed order. The nested
 * Creator, published through CREATOR, reads them back in that same order to rebuild the object.
 * Nullable numbers and the Boolean each carry a presence flag, so null survives the round trip.
 */
package com.lorvarix.usersettings.vehicleassignment.model

import android.os.Parcel
import android.os.Parcelable

data class VehicleTempDTO(
    val id: String? = "",
    val registration: String? = null,
    val name: String? = null,
    val type: String? = null,
    val groupId: String? = null,
    val groupName: String? = null,
    val odometerValue: Double? = null,
    val odometerType: String? = null,
    val defaultDriverId: String? = null,
    val tempDriverId: String? = null,
    val status: String? = null,
    val idlingFidelity: Int? = null,
    val engineTotalHours: Double? = null,
    val engineTotalHoursType: String? = null,
    val untrackedVehicle: Boolean? = null
) : Parcelable {
    override fun toString(): String {
        return "VehicleTempDTO(id='$id', registration='$registration', name='$name', type='$type', groupId='$groupId', groupName='$groupName', odometerValue=$odometerValue, odometerType='$odometerType', defaultDriverId='$defaultDriverId', status='$status', idlingFidelity=$idlingFidelity, engineTotalHours=$engineTotalHours, engineTotalHoursType='$engineTotalHoursType', untrackedVehicle='$untrackedVehicle')"
    }

    /**
     * Field order here is the wire format. Any added, removed or reordered write must be mirrored
     * in createFromParcel, or later fields are read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(registration)
            writeString(name)
            writeString(type)
            writeString(groupId)
            writeString(groupName)
            // Primitive writes cannot carry null, so a 0 flag alone marks null and a 1 flag is
            // followed by the value; for example, 12.5 is written as 1 then 12.5.
            if (odometerValue == null) writeInt(0)
            else {
                writeInt(1)
                writeDouble(odometerValue)
            }
            writeString(odometerType)
            writeString(defaultDriverId)
            writeString(tempDriverId)
            writeString(status)
            if (idlingFidelity == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(idlingFidelity)
            }
            if (engineTotalHours == null) writeInt(0)
            else {
                writeInt(1)
                writeDouble(engineTotalHours)
            }
            writeString(engineTotalHoursType)
            if (untrackedVehicle == null) writeInt(0)
            else {
                writeInt(1)
                // The Boolean is stored as an int, so true is written as 1 then 1, and false as 1
                // then 0.
                writeInt(if (untrackedVehicle) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VehicleTempDTO> {
        override fun createFromParcel(parcel: Parcel): VehicleTempDTO {
            // Each flagged field reads its flag first and reads the value only when the flag is
            // nonzero, matching writeToParcel step for step.
            return VehicleTempDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size, filled with nulls.
         */
        override fun newArray(size: Int): Array<VehicleTempDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleTempDTO> = Creator()
    }
}
