/*
 * Holds a station's connector details and copies them to and from an Android Parcel. Strings go
 * through writeString and readString, which carry null themselves. Each nullable number or boolean
 * gets a presence int: 0 for null, or 1 followed by the value. Creator reads the fields in exactly
 * the order writeToParcel writes them, so reordering only one side shifts every later field.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectorDTO(
    @Json(name = "typeId") val typeId: String? = null,
    @Json(name = "typeName") val typeName: String? = null,
    @Json(name = "numberOfConnectors") val numberOfConnectors: Int? = null,
    @Json(name = "numberOfAvailable") val numberOfAvailable: Int? = null,
    @Json(name = "hasConnectorsAvailable") val hasConnectorsAvailable: Boolean? = null,
    @Json(name = "maxPowerLevel") val maxPowerLevel: Double? = null,
    @Json(name = "powerCategory") val powerCategory: String? = null,
    @Json(name = "numberOfOutOfService") val numberOfOutOfService: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeId)
        parcel.writeString(typeName)
        if (numberOfConnectors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfConnectors)
        }
        if (numberOfAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfAvailable)
        }
        if (hasConnectorsAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as int 1 or 0 and read back as value != 0.
            parcel.writeInt(if (hasConnectorsAvailable) 1 else 0)
        }
        if (maxPowerLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(maxPowerLevel)
        }
        parcel.writeString(powerCategory)
        if (numberOfOutOfService == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfOutOfService)
        }
    }

    class Creator : Parcelable.Creator<ConnectorDTO> {
        override fun createFromParcel(parcel: Parcel): ConnectorDTO {
            // Kotlin evaluates these arguments left to right, so each nested readInt pair reads
            // the presence flag and then the value in write order. For example, numberOfConnectors
            // = 4 is read from 1, 4, while null is read from a lone 0, and the next int belongs to
            // numberOfAvailable.
            return ConnectorDTO(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ConnectorDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectorDTO> = ConnectorDTO.Creator()
    }
}
