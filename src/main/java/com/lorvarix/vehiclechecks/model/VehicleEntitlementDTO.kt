/*
 * Wraps the list of Asset entities that Moshi maps to and from the vehicleEntitlementDtoList key.
 */
package com.lorvarix.vehiclechecks.model

import com.lorvarix.vehiclechecks.database.entity.Asset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleEntitlementDTO(
    @Json(name = "vehicleEntitlementDtoList") val vehicleEntitlementDtoList: List<Asset>
)
