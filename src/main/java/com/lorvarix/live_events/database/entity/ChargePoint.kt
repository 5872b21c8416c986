/*
 * Holds a charging location that Room stores as a row of the "chargepoint" table, and that can be
 * written to and read back from an Android Parcel. getAddress and getPointsAvailability build
 * display strings from the nullable address and connector fields. writeToParcel and the Parcel
 * constructor are a pair: the constructor must read every value in the same order, with the same
 * null markers, that writeToParcel wrote. Any field that is added or moved has to change in both.
 * CREATOR gives the Android framework access to that constructor.
 */
package com.lorvarix.live_events.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chargepoint")
data class ChargePoint(
    @PrimaryKey
    val poolId: String,
    val distanceKms: Double?,
    val name: String?,
    val latitude: Double,
    val longitude: Double,
    val addressCity: String?,
    val addressStreet: String?,
    val addressPostalCode: String?,
    val hasConnectorsAvailable: Boolean?,
    val brand: String?,
    var connectors: List<Connector>? = listOf(),
    val entrancePosition: EntrancePosition?
) : Parcelable {
    override fun toString(): String {
        return "ChargePoint(poolId='$poolId', distanceKms=$distanceKms, name=$name, latitude=$latitude, longitude=$longitude, addressCity=$addressCity, addressStreet=$addressStreet, addressPostalCode=$addressPostalCode, hasConnectorsAvailable=$hasConnectorsAvailable, brand=$brand, connectors=$connectors, entrancePosition=$entrancePosition)"
    }

    /**
     * Joins the non-null street, city and postal code in that order with ", ". For example, street
     * "Main St", no city and postal code "1000" gives "Main St, 1000", and all null gives an empty
     * string.
     */
    fun getAddress(): String {
        val addressSb = StringBuffer()

        addressStreet?.let {
            addressSb.append(addressStreet).append(", ")
        }
        addressCity?.let {
            addressSb.append(addressCity).append(", ")
        }
        addressPostalCode?.let {
            addressSb.append(addressPostalCode).append(", ")
        }

        // Each appended part leaves a trailing ", ", so the last two characters are cut off once
        // anything has been appended.
        return if (addressSb.length > 2) {
            addressSb.substring(0, addressSb.length - 2)
        } else {
            addressSb.toString()
        }
    }

    // "available/total" over all connectors, "-/total" when no availability is known
    fun getPointsAvailability(): String {
        // mapNotNull skips unknown counts. For example, available [2, null] with totals [4, 2]
        // gives "2/6", and the same totals with no availability known give "-/6".
        this.connectors?.let { connectors ->
            val numOfAvailablePoints = connectors.mapNotNull {
                it.numberOfAvailable
            }

            val totalPoints = connectors.mapNotNull {
                it.numberOfConnectors
            }.sum()

            return if (numOfAvailablePoints.isEmpty()) {
                "-/$totalPoints"
            } else {
                "${numOfAvailablePoints.sum()}/$totalPoints"
            }
        }

        // Reached only when the connector list is null; an empty list gives "-/0" instead.
        return ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable value that is not a string gets an int marker before it, 0 for null and 1 for
     * present, because writeDouble, writeInt and nested writes cannot encode null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.poolId)
        if (this.distanceKms == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.distanceKms)
        }
        dest.writeString(this.name)
        dest.writeDouble(this.latitude)
        dest.writeDouble(this.longitude)
        dest.writeString(this.addressCity)
        dest.writeString(this.addressStreet)
        dest.writeString(this.addressPostalCode)
        if (this.hasConnectorsAvailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After its presence marker, the Boolean is stored as 1 or 0.
            dest.writeInt(this.hasConnectorsAvailable.let { if (it) 1 else 0 })
        }
        dest.writeString(this.brand)
        val connectors = this.connectors
        if (connectors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes before the items so that the Parcel constructor knows how many
            // Connector entries to read back.
            dest.writeInt(connectors.size)
            connectors.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (this.entrancePosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.entrancePosition.writeToParcel(dest, flags)
        }
    }

    /**
     * Reads in the same order as writeToParcel; poolId must be present, so a null string there
     * throws.
     */
    constructor(parcel: Parcel) : this(
        poolId = parcel.readString()!!,
        distanceKms = if (parcel.readInt() == 0) null else parcel.readDouble(),
        name = parcel.readString(),
        latitude = parcel.readDouble(),
        longitude = parcel.readDouble(),
        addressCity = parcel.readString(),
        addressStreet = parcel.readString(),
        addressPostalCode = parcel.readString(),
        hasConnectorsAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        brand = parcel.readString(),
        connectors = if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Connector>(size).apply { (0 until size).forEach { _ -> add(Connector.CREATOR.createFromParcel(parcel)) } } },
        entrancePosition = if (parcel.readInt() == 0) null else EntrancePosition.CREATOR.createFromParcel(parcel)
    )

    companion object CREATOR : Parcelable.Creator<ChargePoint> {
        override fun createFromParcel(parcel: Parcel): ChargePoint {
            return ChargePoint(parcel)
        }

        override fun newArray(size: Int): Array<ChargePoint?> {
            return arrayOfNulls(size)
        }
    }
}
