/*
 * Holds one latest event, with its key, label, timestamp string and channel list, and lets it
 * travel through JSON via LatestEventDTOJsonAdapter or through a Parcel. The Parcel format is
 * three strings, then a channel count, then each channel written inline by LatestEventChannelDTO's
 * own writeToParcel. createFromParcel mirrors that sequence exactly.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only channels has a default, so JSON without "channels" yields an empty list, not null.
 */
@JsonClass(generateAdapter = true)
data class LatestEventDTO(
    @Json(name = "eventDateTime") val eventDateTime: String?,
    @Json(name = "eventKey") val eventKey: String?,
    @Json(name = "eventLabel") val eventLabel: String?,
    @Json(name = "channels") val channels: List<LatestEventChannelDTO> = emptyList()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventDateTime)
        parcel.writeString(eventKey)
        parcel.writeString(eventLabel)
        // The count goes first so the reader knows how many inline channel records follow; no
        // per-item null marker is written, and the non-null list type relies on that.
        parcel.writeInt(channels.size)
        channels.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatestEventDTO> =
            object : Parcelable.Creator<LatestEventDTO> {
                override fun createFromParcel(parcel: Parcel): LatestEventDTO {
                    val eventDateTime = parcel.readString()
                    val eventKey = parcel.readString()
                    val eventLabel = parcel.readString()
                    val channelsSize = parcel.readInt()
                    // Fields are read back in write order; the list is presized to the count read.
                    val channels = ArrayList<LatestEventChannelDTO>(channelsSize)
                    for (i in 0 until channelsSize) {
                        // Each channel is read directly through its CREATOR, matching the inline
                        // writes above.
                        channels.add(LatestEventChannelDTO.CREATOR.createFromParcel(parcel))
                    }
                    return LatestEventDTO(
                        eventDateTime = eventDateTime,
                        eventKey = eventKey,
                        eventLabel = eventLabel,
                        channels = channels
                    )
                }

                override fun newArray(size: Int): Array<LatestEventDTO?> = arrayOfNulls(size)
            }
    }
}
