package com.lorvarix.driverapp.ontime.task.workflow

import android.os.Parcel
import android.os.Parcelable
import com.lorvarix.driverapp.database.entity.DoubleValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DoubleValueDTO(
    @Json(name = "min") val min: Double = 0.0, // 0.0
    @Json(name = "max") val max: Double = 0.0 // 0.0
    ) : Parcelable {

    fun toDoubleValueEntity(): DoubleValue {
        return DoubleValue(
            min = min,
            max = max
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(min)
        parcel.writeDouble(max)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DoubleValueDTO> {
        override fun createFromParcel(parcel: Parcel): DoubleValueDTO {
            // Reads min and then max, the same order writeToParcel wrote them; swapping either
            // side would silently exchange the two values.
            return DoubleValueDTO(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<DoubleValueDTO?> {
            return arrayOfNulls(size)
        }
    }
}
