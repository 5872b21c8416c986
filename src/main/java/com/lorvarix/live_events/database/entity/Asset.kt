/*
 * Holds one tracked asset's latest state as a row in the Room table "asset" and as a JSON object
 * parsed by Moshi, and turns it into smaller views: an EV summary, a dated position and an info
 * record. It also travels between Android components as a Parcelable. For that, writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order, and each nullable
 * number, boolean or nested object is preceded by an int presence flag. Equality and hashing are
 * written by hand and cover only identity, naming, position and timing fields, not the EV, fuel,
 * odometer or event data.
 */
package com.lorvarix.live_events.database.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.lorvarix.live_events.model.AssetDTO
import com.lorvarix.live_events.model.EVDTO
import com.lorvarix.live_events.model.LatLng
import com.lorvarix.live_events.model.LatestEventDTO
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Room keys the row by assetId and stores assetType in the column "type", while JSON reads it from
 * "assetType". Several other properties also take different JSON names, such as registration from
 * "assetRegistration". Moshi generates the adapter for this class at build time.
 */
@Entity(tableName = "asset")
@JsonClass(generateAdapter = true)
data class Asset(
    @PrimaryKey
    @Json(name = "assetId")
    val assetId: String,

    @Json(name = "assetRegistration")
    val registration: String?,

    @Json(name = "assetName")
    val name: String?,

    @Json(name = "assetGroupName")
    val groupName: String?,

    @Json(name = "assetGroupId")
    val groupId: String?,

    val make: String?,

    val model: String?,

    val status: String?,

    @ColumnInfo(name = "type")
    @Json(name = "assetType")
    val assetType: String?,

    val heading: Double?,

    @Json(name = "longitude")
    val longitude: Double?,

    @Json(name = "latitude")
    val latitude: Double?,

    val formattedAddress: String?,

    val eventType: String? = null,

    val speed: Double?,

    val date: String?,

    val privacy: Boolean? = false,

    var moved: String? = "",

    val energyType: String? = "",

    val electricRangeKm: Double? = null,

    val electricRangeKmEstimated: Boolean? = null,

    val electricBatteryLevelPercent: Double? = null,

    val electricBatteryLevelPercentEstimated: Boolean? = null,

    val electricCharging: Boolean? = null,

    val electricChargingTimeRemainingMins: Double? = null,

    val locationName: String? = null,

    val assignedVehicleType: String? = null,

    val currentOdometer: CurrentOdometer? = null,

    val primaryFuelSource: PrimaryFuelSource? = null,

    val secondaryFuelSource: SecondaryFuelSource? = null,

    val engineTotalHoursType: String? = "",

    val engineTotalHours: Double? = null,

    val latestEvents: List<LatestEventDTO> = listOf()
) : Parcelable {

    // Returns true only when date and groupName are set and either both coordinates exist or
    // privacy is true. For example, with date and group set, latitude null and privacy true, the
    // result is true; the same asset with privacy false or null gives false. A private asset is
    // therefore accepted without a position.
    fun isAssetWorthy(): Boolean {
        return date != null && groupName != null && (
                (latitude != null && longitude != null) || (privacy != null && privacy)
                )
    }

    // EV data exists only when energyType is exactly "EV" or "PHEV", and the match is
    // case-sensitive. Any other value, including the default "" or null, yields null, so callers
    // must handle the absent case.
    fun getEVstats(): EVDTO? {

        return if (energyType == "EV" || energyType == "PHEV")
            EVDTO(
                assetType,
                energyType,
                electricRangeKm,
                electricRangeKmEstimated,
                electricBatteryLevelPercent,
                electricBatteryLevelPercentEstimated,
                electricCharging,
                electricChargingTimeRemainingMins
            )
        else null
    }

    // The date and both coordinates are passed on as they are, so the resulting LatLng can carry
    // null values.
    fun getLatLng(): LatLng {
        return LatLng(date, latitude, longitude)
    }

    // A null heading becomes 0.0 in the DTO, so afterwards a missing heading cannot be told apart
    // from a real heading of 0.0. All other fields pass through unchanged.
    fun getAssetInfo(): AssetDTO {
        return AssetDTO(
            assetId,
            registration,
            name,
            groupName,
            groupId,
            make,
            model,
            status,
            assetType,
            date,
            heading ?: 0.0,
            latestEvents
        )
    }

    // Nullable values are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings go through writeString, which accepts null itself, so they need no flag. Every
        // write below must match the reads in Creator.createFromParcel field for field, or each
        // later value is read at the wrong offset.
        parcel.writeString(assetId)
        parcel.writeString(registration)
        parcel.writeString(name)
        parcel.writeString(groupName)
        parcel.writeString(groupId)
        parcel.writeString(make)
        parcel.writeString(model)
        parcel.writeString(status)
        parcel.writeString(assetType)
        if (heading == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(heading)
        }

        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        parcel.writeString(formattedAddress)
        parcel.writeString(eventType)
        if (speed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(speed)
        }
        parcel.writeString(date)
        if (privacy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as a second int, 1 for true and 0 for false. A null privacy
            // writes only the single 0 flag.
            parcel.writeInt(if (privacy) 1 else 0)
        }
        // moved is a var, so the parcel receives whatever value it holds at the time of writing.
        parcel.writeString(moved)
        parcel.writeString(energyType)
        if (electricRangeKm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(electricRangeKm)
        }
        if (electricRangeKmEstimated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (electricRangeKmEstimated) 1 else 0)
        }
        if (electricBatteryLevelPercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(electricBatteryLevelPercent)
        }
        if (electricBatteryLevelPercentEstimated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (electricBatteryLevelPercentEstimated) 1 else 0)
        }
        if (electricCharging == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (electricCharging) 1 else 0)
        }
        if (electricChargingTimeRemainingMins == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(electricChargingTimeRemainingMins)
        }
        parcel.writeString(locationName)
        parcel.writeString(assignedVehicleType)
        if (currentOdometer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested objects write their own fields straight into this parcel after the flag, so
            // their creators must read back exactly what they wrote.
            currentOdometer.writeToParcel(parcel, flags)
        }
        if (primaryFuelSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            primaryFuelSource.writeToParcel(parcel, flags)
        }
        if (secondaryFuelSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            secondaryFuelSource.writeToParcel(parcel, flags)
        }
        parcel.writeString(engineTotalHoursType)
        if (engineTotalHours == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(engineTotalHours)
        }
        // The list is written as its size followed by each event, so an empty list writes only 0.
        // The reader uses this count to know how many events follow.
        parcel.writeInt(latestEvents.size)
        for (latestEventDTO in latestEvents) {
            latestEventDTO.writeToParcel(parcel, flags)
        }
    }

    // Returns 0 because the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // After the identity and class checks, this compares 17 fields, from assetId through privacy.
    // Two assets that differ only in EV values, fuel sources, odometer, moved, energyType, engine
    // hours, locationName, assignedVehicleType or latestEvents are therefore equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Asset

        if (assetId != other.assetId) return false
        if (registration != other.registration) return false
        if (name != other.name) return false
        if (groupName != other.groupName) return false
        if (groupId != other.groupId) return false
        if (make != other.make) return false
        if (model != other.model) return false
        if (status != other.status) return false
        if (assetType != other.assetType) return false
        if (heading != other.heading) return false
        if (longitude != other.longitude) return false
        if (latitude != other.latitude) return false
        if (formattedAddress != other.formattedAddress) return false
        if (eventType != other.eventType) return false
        if (speed != other.speed) return false
        if (date != other.date) return false
        if (privacy != other.privacy) return false

        return true
    }

    // Combines assetId, registration, groupName and date with the multiplier 31, counting null as
    // 0. All four are also compared in equals, so equal assets always hash the same, while assets
    // that differ only in position share a hash.
    override fun hashCode(): Int {
        var result = assetId.hashCode()
        result = 31 * result + (registration?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        return result
    }

    class Creator : Parcelable.Creator<Asset> {
        /**
         * assetId is read with !! because it is non-null and writeToParcel always writes it first.
         */
        override fun createFromParcel(parcel: Parcel): Asset {
            // Kotlin evaluates named arguments in the order they appear at the call site, so this
            // list must keep the write order. Each readInt() check consumes the presence flag
            // first, and a 0 flag yields null without reading a value.
            return Asset(
                assetId = parcel.readString()!!,
                registration = parcel.readString(),
                name = parcel.readString(),
                groupName = parcel.readString(),
                groupId = parcel.readString(),
                make = parcel.readString(),
                model = parcel.readString(),
                status = parcel.readString(),
                assetType = parcel.readString(),
                heading = if (parcel.readInt() != 0) parcel.readDouble() else null,
                longitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
                latitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
                formattedAddress = parcel.readString(),
                eventType = parcel.readString(),
                speed = if (parcel.readInt() != 0) parcel.readDouble() else null,
                date = parcel.readString(),
                privacy = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                moved = parcel.readString(),
                energyType = parcel.readString(),
                electricRangeKm = if (parcel.readInt() != 0) parcel.readDouble() else null,
                electricRangeKmEstimated = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                electricBatteryLevelPercent = if (parcel.readInt() != 0) parcel.readDouble() else null,
                electricBatteryLevelPercentEstimated = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                electricCharging = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                electricChargingTimeRemainingMins = if (parcel.readInt() != 0) parcel.readDouble() else null,
                locationName = parcel.readString(),
                assignedVehicleType = parcel.readString(),
                currentOdometer = if (parcel.readInt() != 0) CurrentOdometer.CREATOR.createFromParcel(parcel) else null,
                primaryFuelSource = if (parcel.readInt() != 0) PrimaryFuelSource.CREATOR.createFromParcel(parcel) else null,
                secondaryFuelSource = if (parcel.readInt() != 0) parcelableCreator<SecondaryFuelSource>().createFromParcel(parcel) else null,
                engineTotalHoursType = parcel.readString(),
                engineTotalHours = if (parcel.readInt() != 0) parcel.readDouble() else null,
                latestEvents = List(parcel.readInt()) { LatestEventDTO.CREATOR.createFromParcel(parcel) }
            )
        }

        /**
         * Returns an array of the given size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<Asset?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks up the static CREATOR field on the class, and @JvmField exposes it there
    // directly rather than through a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Asset> = Creator()
    }
}
