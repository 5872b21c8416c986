/*
 * Holds one address search result as Moshi reads it; every field is optional and defaults to null,
 * so any subset of keys, even none, gives an instance.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressSearchResponseDto(
    @Json(name = "placeId")
    val placeId: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "poiAddress")
    val poiAddress: String? = null,
    @Json(name = "type")
    val type: String? = null,
    @Json(name = "coordinate")
    val coordinate: CoordinateDTO? = null
)
