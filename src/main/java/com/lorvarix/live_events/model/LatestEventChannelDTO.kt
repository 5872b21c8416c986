/*
 * Maps one channel entry of a latest event between JSON and an Android Parcel; Moshi uses the
 * generated LatestEventChannelDTOJsonAdapter, and Parcel transfer uses the hand-written
 * writeToParcel and CREATOR, which must read fields in the same order they were written.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When "order" is missing from the JSON it defaults to Int.MAX_VALUE, but an explicit JSON null
 * still yields null.
 */
@JsonClass(generateAdapter = true)
data class LatestEventChannelDTO(
    @Json(name = "label") val label: String? = null,
    @Json(name = "unit") val unit: String? = null,
    @Json(name = "stringValue") val stringValue: String? = null,
    @Json(name = "order") val order: Int? = Int.MAX_VALUE,
    @Json(name = "key") val key: String? = null,
    @Json(name = "groupNumber") val groupNumber: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(unit)
        parcel.writeString(stringValue)
        // A nullable Int needs a presence flag: 5 is written as 1 then 5, and null as a lone 0, so
        // the reader checks the flag before reading a value.
        order?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(key)
        parcel.writeString(groupNumber)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatestEventChannelDTO> =
            object : Parcelable.Creator<LatestEventChannelDTO> {
                override fun createFromParcel(parcel: Parcel): LatestEventChannelDTO {
                    // The reads follow writeToParcel field by field; reordering either side shifts
                    // every later field.
                    return LatestEventChannelDTO(
                        label = parcel.readString(),
                        unit = parcel.readString(),
                        stringValue = parcel.readString(),
                        order = if (parcel.readInt() == 0) null else parcel.readInt(),
                        key = parcel.readString(),
                        groupNumber = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<LatestEventChannelDTO?> = arrayOfNulls(size)
            }
    }
}
