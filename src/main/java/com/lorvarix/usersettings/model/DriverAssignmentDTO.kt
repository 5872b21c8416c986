/*
 * Carries one driver's assignment record, with default and temporary vehicle and private-mode
 * settings, as a Parcelable so it can cross Android component or process boundaries. writeToParcel
 * and createFromParcel must agree field by field: values go out in declaration order, with each
 * Boolean stored as an Int.
 */
package com.lorvarix.usersettings.model

import android.os.Parcel
import android.os.Parcelable

data class DriverAssignmentDTO(
    val id: String = "",
    val customerId: String = "",
    val name: String = "",
    val active: Boolean = false,
    val activeDate: String = "",
    val groupId: String = "",
    val groupName: String = "",
    val defaultVehicleId: String = "",
    val tempVehicleId: String = "",
    val tempVehicleExpiry: String = "",
    val tempVehicleNextJourneyOnly: Boolean = false,
    val hasKeyOrDefaultVehicleId: Boolean = false,
    val tempPrivateMode: Boolean = false,
    val tempPrivateModeNextJourneyOnly: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DriverAssignmentDTO> {
        override fun createFromParcel(parcel: Parcel): DriverAssignmentDTO {
            // Reads in exactly the order writeToParcel writes. Adding or moving a field means
            // changing both methods, or values shift into the wrong properties. The !! throws on a
            // null string, which the non-null properties never write.
            return DriverAssignmentDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DriverAssignmentDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(customerId)
            writeString(name)
            // Booleans are written as 1 for true and 0 for false. For example, active=true writes
            // 1, which reads back as true because 1 != 0.
            writeInt(if (active) 1 else 0)
            writeString(activeDate)
            writeString(groupId)
            writeString(groupName)
            writeString(defaultVehicleId)
            writeString(tempVehicleId)
            writeString(tempVehicleExpiry)
            writeInt(if (tempVehicleNextJourneyOnly) 1 else 0)
            writeInt(if (hasKeyOrDefaultVehicleId) 1 else 0)
            writeInt(if (tempPrivateMode) 1 else 0)
            writeInt(if (tempPrivateModeNextJourneyOnly) 1 else 0)
        }
    }

    /**
     * Zero signals that the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces the data-class form: active is quoted like the string fields, while the other
     * booleans are not.
     */
    override fun toString(): String {
        return "DriverAssignmentDTO(id='$id', customerId='$customerId', name='$name', " +
                "active='$active', activeDate='$activeDate', groupId='$groupId', " +
                "groupName='$groupName', defaultVehicleId='$defaultVehicleId', tempVehicleId='$tempVehicleId', " +
                "tempVehicleExpiry='$tempVehicleExpiry', tempVehicleNextJourneyOnly=$tempVehicleNextJourneyOnly, " +
                "hasKeyOrDefaultVehicleId=$hasKeyOrDefaultVehicleId, tempPrivateMode=$tempPrivateMode, " +
                "tempPrivateModeNextJourneyOnly=$tempPrivateModeNextJourneyOnly)"
    }
}
