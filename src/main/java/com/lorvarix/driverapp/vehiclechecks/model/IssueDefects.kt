/*
 * Holds a defect's description and photo strings, and is both Parcelable and Serializable so it
 * can travel in an Android Bundle.
 */
package com.lorvarix.driverapp.vehiclechecks.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class IssueDefects(
    var description: String = "",
    var photos: ArrayList<String> = arrayListOf()
) : Parcelable, Serializable {

    /**
     * The write order, description then photo list, must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeStringList(photos)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery finds it as the class's static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<IssueDefects> {
        override fun createFromParcel(parcel: Parcel): IssueDefects {
            // The !! operators throw if either value was written as null, which cannot happen
            // through writeToParcel here.
            return IssueDefects(
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<IssueDefects?> {
            return arrayOfNulls(size)
        }
    }
}
