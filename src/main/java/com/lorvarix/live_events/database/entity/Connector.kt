/*
 * Holds the counts and power details for one connector type, filled from JSON through Moshi and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the fields in exactly the same order. Each nullable number or Boolean goes into the
 * parcel behind an int presence flag. The three strings are written as they are, because
 * writeString accepts null. CREATOR is how Android rebuilds an instance from a parcel.
 */
package com.lorvarix.live_events.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The declared defaults are used only when a JSON key is missing; a key that is present with a
 * null value leaves the property null.
 */
@JsonClass(generateAdapter = true)
data class Connector(
    @Json(name = "typeId")
    val typeId: String? = "",
    @Json(name = "typeName")
    val typeName: String? = "",
    @Json(name = "numberOfConnectors")
    val numberOfConnectors: Int? = 0,
    @Json(name = "numberOfAvailable")
    val numberOfAvailable: Int? = 0,
    @Json(name = "hasConnectorsAvailable")
    val hasConnectorsAvailable: Boolean? = false,
    @Json(name = "maxPowerLevel")
    val maxPowerLevel: Double? = null,
    @Json(name = "powerCategory")
    val powerCategory: String? = null,
    @Json(name = "numberOfOutOfService")
    val numberOfOutOfService: Int? = null,
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, so changing one side alone
     * shifts every later field. For example, a null numberOfConnectors writes only a 0, and the
     * reader then skips its readInt.
     */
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
            // The Boolean is stored as an int after its flag (1 for true, 0 for false), and the
            // reader turns it back with != 0.
            parcel.writeInt(if (hasConnectorsAvailable) 1 else 0)
        }
        if (maxPowerLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(maxPowerLevel)
        }
        // No presence flag is needed here, because writeString and readString carry null
        // themselves.
        parcel.writeString(powerCategory)
        if (numberOfOutOfService == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfOutOfService)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * These are power category labels, but nothing in this class checks powerCategory against
         * them.
         */
        const val POWER_SLOW = "SLOW"
        const val POWER_FAST = "FAST"
        const val POWER_RAPID = "RAPID"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Connector> {
            override fun createFromParcel(parcel: Parcel): Connector {
                return Connector(parcel)
            }

            // The returned array holds size null slots for the caller to fill.
            override fun newArray(size: Int): Array<Connector?> {
                return arrayOfNulls(size)
            }
        }
    }
}
