package com.lorvarix.live_events.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Dto for an Asset
 *
 * @property assetId unique asset id
 * @property registration vehicle registration number
 * @property name vehicle nice name
 * @property groupName group of the vehicle
 * @property groupId group id of the vehicle
 * @property make manufacturer of the vehicle
 * @property model model of the vehicle
 * @property status status of the asset
 * @property assetType type of the asset
 * @property date date of the asset data
 * @property heading heading of the asset
 * @property latestEvents latest events of the asset
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AssetDTO(
    @Json(name = "assetId") val assetId: String,
    @Json(name = "assetRegistration") val registration: String?,
    @Json(name = "assetName") val name: String?,
    @Json(name = "assetGroupName") val groupName: String?,
    @Json(name = "assetGroupId") val groupId: String?,

    val make: String?,
    val model: String?,
    val status: String?,
    @Json(name = "assetType") val assetType: String?,
    val date: String?,
    @Json(name = "heading") val heading: Double = 0.0,
    @Json(name = "latestEvents") var latestEvents: List<LatestEventDTO>? = emptyList()
) : Parcelable {

    /**
     * Replaces the data class toString and lists every constructor property in declaration order.
     * A property added to the constructor will not appear here unless it is added to this string.
     * Only assetId, the one non-null property, is quoted, so the nullable fields print as bare
     * null.
     */
    override fun toString(): String {
        return "AssetDTO(assetId='$assetId', registration=$registration, name=$name, groupName=$groupName, " +
                "groupId=$groupId, make=$make, model=$model, status=$status, assetType=$assetType, date=$date, " +
                "heading=$heading, latestEvents=$latestEvents)"
    }
}
