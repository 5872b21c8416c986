/*
 * Carries a flag and a list of strings that arrive from JSON through its Moshi adapter, move
 * between Android components as a Parcelable, and are turned into the StringValues database
 * entity.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import android.os.Parcel
import android.os.Parcelable
import com.lorvarix.driverapp.database.entity.StringValues
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StringValuesDTO(
        @Json(name = "other")
        val other: Boolean = false,
        @Json(name = "values")
        val values: List<String> = listOf()
) : Parcelable {

    fun toStringValueEntity() : StringValues {
        return StringValues(
                other = other,
                values = values
        )
    }

    /**
     * Writes other as an int and then values; createFromParcel must read them back in this same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (other) 1 else 0)
        parcel.writeStringList(values)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StringValuesDTO> {
        override fun createFromParcel(parcel: Parcel): StringValuesDTO {
            return StringValuesDTO(
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<StringValuesDTO?> {
            return arrayOfNulls(size)
        }
    }
}
