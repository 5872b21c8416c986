/*
 * InputEventsDTO carries an event's date-time, key, label and optional channel list, and can be
 * built by Moshi from JSON or flattened into an Android Parcel. writeToParcel and
 * Creator.createFromParcel must agree field by field: three strings, then a presence flag for the
 * list, then its size and items.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InputEventsDTO(


    @Json(name = "eventDateTime") var eventDateTime: String?,

    @Json(name = "eventKey") var eventKey: String?,

    @Json(name = "eventLabel") var eventLabel: String?,

    @Json(name = "channels") var channels: List<ChannelsDTO>?

) : Parcelable {

    /**
     * The no-argument form gives empty strings and no channel list.
     */
    constructor() : this("", "", "", null)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventDateTime)
        dest.writeString(eventKey)
        dest.writeString(eventLabel)
        val channels = this.channels
        if (channels == null) {
            // 0 marks a null list; 1 is followed by the size and then each item, so an empty list
            // is written as 1 then 0.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channels.size)
            // Items are packed back to back, so each must write exactly what parcelableCreator<ChannelsDTO>()
            // later reads.
            channels.forEach { it.writeToParcel(dest, flags) }
        }
    }

    class Creator : Parcelable.Creator<InputEventsDTO> {
        override fun createFromParcel(parcel: Parcel): InputEventsDTO {
            val eventDateTime = parcel.readString()
            val eventKey = parcel.readString()
            val eventLabel = parcel.readString()
            return InputEventsDTO(
                eventDateTime,
                eventKey,
                eventLabel,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Builds a list of the written size, decoding each element in turn from the
                    // current parcel position.
                    MutableList(parcel.readInt()) { parcelableCreator<ChannelsDTO>().createFromParcel(parcel) }
                }
            )
        }

        override fun newArray(size: Int): Array<InputEventsDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputEventsDTO> = Creator()
    }
}
