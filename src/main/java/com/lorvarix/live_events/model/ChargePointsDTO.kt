/*
 * Carries a list of charge-point stations and a flag for whether more exist, and flattens them
 * into an Android Parcel and back. writeToParcel and Creator.createFromParcel must stay in step.
 * Both handle a presence int before the nullable flag, then the list size, then each station in
 * its own parcel form.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class ChargePointsDTO(
    @Json(name = "hasMore") val hasMore: Boolean? = null,
    @Json(name = "stations") val stations: List<StationDTO> = listOf()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, hasMore = true with two stations writes 1, 1, 2 followed by both stations,
     * while hasMore = null writes a single 0 in place of the first two ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (hasMore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasMore) 1 else 0)
        }
        // Size followed by each station, without per-item null markers
        parcel.writeInt(stations.size)
        for (station in stations) {
            station.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<ChargePointsDTO> {
        override fun createFromParcel(parcel: Parcel): ChargePointsDTO {
            val hasMore = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val size = parcel.readInt()
            val stations = ArrayList<StationDTO>(size)
            for (i in 0 until size) {
                // Each station is read with StationDTO.CREATOR, the counterpart of
                // station.writeToParcel above.
                stations.add(StationDTO.CREATOR.createFromParcel(parcel))
            }
            return ChargePointsDTO(hasMore, stations)
        }

        override fun newArray(size: Int): Array<ChargePointsDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargePointsDTO> = ChargePointsDTO.Creator()
    }
}
