/*
 * Holds the inputs of an address search request, every one optional and null by default, which
 * Moshi maps to a JSON object with the same field names.
 */
package com.lorvarix.driverapp.ontime.task.workflow.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressSearchRequestDto(
    @Json(name = "inputString") val inputString: String? = null,
    @Json(name = "sessionToken") val sessionToken: String? = null,
    @Json(name = "offset") val offset: Int? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "countryCode") val countryCode: String? = null
)
