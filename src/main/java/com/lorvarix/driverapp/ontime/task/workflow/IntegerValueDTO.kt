/*
 * Carries a min/max pair of integers that Moshi reads from JSON keys "min" and "max", with both
 * values defaulting to 0 when a key is absent. It also travels as a Parcelable, and
 * toIntegerValueEntity copies the pair into the database IntegerValue entity.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import android.os.Parcel
import android.os.Parcelable
import com.lorvarix.driverapp.database.entity.IntegerValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntegerValueDTO(
    @Json(name = "min") val min: Int = 0, // 0
    @Json(name = "max") val max: Int = 0 // 0
    ) : Parcelable {

    fun toIntegerValueEntity(): IntegerValue {
        return IntegerValue(
            min = min,
            max = max
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(min)
        parcel.writeInt(max)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntegerValueDTO> {
        override fun createFromParcel(parcel: Parcel): IntegerValueDTO {
            // Reads min before max, matching the write order in writeToParcel; changing one order
            // without the other swaps the values.
            return IntegerValueDTO(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<IntegerValueDTO?> {
            return arrayOfNulls(size)
        }
    }
}
