/*
 * Carries one defect's title, description and photo strings through a Parcel or Java
 * serialization; writeToParcel and CREATOR must keep the same field order: title, description,
 * photos.
 */
package com.lorvarix.driverapp.vehiclechecks.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class VehicleHistoryPageDefect(val title:String, val description:String, val photos: List<String>):Parcelable,Serializable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleHistoryPageDefect> = object : Parcelable.Creator<VehicleHistoryPageDefect> {
            // Reads fields in the order writeToParcel wrote them; a null string from a mismatched
            // parcel makes !! throw.
            override fun createFromParcel(`in`: Parcel) = VehicleHistoryPageDefect(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<VehicleHistoryPageDefect?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.run {
            writeString(title)
            writeString(description)
            writeStringList(photos)
        }
    }
}
