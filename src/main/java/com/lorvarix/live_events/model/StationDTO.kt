/*
 * Holds the data for one station: Moshi binds the JSON names, and a hand-written Parcelable passes
 * the object between Android components. createFromParcel must read exactly what writeToParcel
 * writes, in the same order. Nullable numbers, booleans and nested objects are preceded by an int
 * presence flag of 0 or 1. Strings are written directly, and connectors is written as a count
 * followed by each element.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationDTO(
    @Json(name = "poolId")
    val poolId: String? = null,
    @Json(name = "distanceKms")
    val distanceKms: Double? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "location")
    val location: LocationDTO? = null,
    @Json(name = "address")
    val address: AddressDTO? = null,
    @Json(name = "hasConnectorsAvailable")
    val hasConnectorsAvailable: Boolean? = null,
    @Json(name = "brand")
    val brand: String? = null,
    @Json(name = "connectors")
    val connectors: List<ConnectorDTO> = emptyList(),
    @Json(name = "entranceLocation")
    val entranceLocation: EntranceLocationDTO? = null
) : Parcelable {
    /**
     * Returns 0, which reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeString(poolId)
            // The presence flag is needed because writeDouble cannot record null.
            if (distanceKms == null) writeInt(0) else {
                writeInt(1)
                writeDouble(distanceKms)
                }
            writeString(name)
            if (location == null) writeInt(0) else {
                writeInt(1)
                // Nested objects are written inline with no class name, so the reader must call
                // the matching creator directly.
                location.writeToParcel(this, flags)
                }
            if (address == null) writeInt(0) else {
                writeInt(1)
                address.writeToParcel(this, flags)
                }
            if (hasConnectorsAvailable == null) writeInt(0) else {
                writeInt(1)
                // absent writes just 0, false writes 1 then 0, and true writes 1 then 1.
                writeInt(if (hasConnectorsAvailable) 1 else 0)
                }
            writeString(brand)
            // An empty list writes only a count of 0.
            writeInt(connectors.size)
            connectors.forEach { it.writeToParcel(this, flags) }
            if (entranceLocation == null) writeInt(0) else {
                writeInt(1)
                entranceLocation.writeToParcel(this, flags)
                }
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StationDTO> {
            // Kotlin evaluates the arguments in the order they are written, and that order matches
            // the parcel layout; reordering them would misread every later field.
            override fun createFromParcel(parcel: Parcel): StationDTO = StationDTO(
                poolId = parcel.readString(),
                distanceKms = parcel.readInt().let {
                    if (it == 0) null else parcel.readDouble()
                },
                name = parcel.readString(),
                location = parcel.readInt().let {
                    if (it == 0) null else LocationDTO.CREATOR.createFromParcel(parcel)
                },
                address = parcel.readInt().let {
                    // Reads the inline AddressDTO data that writeToParcel wrote after its flag.
                    if (it == 0) null else parcelableCreator<AddressDTO>().createFromParcel(parcel)
                },
                hasConnectorsAvailable = parcel.readInt().let {
                    if (it == 0) null else parcel.readInt() != 0
                },
                brand = parcel.readString(),
                connectors = ArrayList<ConnectorDTO>().also {
                    // The stored count drives repeat, so a count of 0 leaves an empty ArrayList.
                    repeat(parcel.readInt()) { _ -> it.add(ConnectorDTO.CREATOR.createFromParcel(parcel)) }
                },
                entranceLocation = parcel.readInt().let {
                    if (it == 0) null else parcelableCreator<EntranceLocationDTO>().createFromParcel(parcel)
                }
            )

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<StationDTO?> = arrayOfNulls(size)
        }
    }
}
