/*
 * Moshi model for one page of journey expense items and its totals; absent keys fall back to an
 * empty list and zeros.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JourneyExpenseDTO(
    @Json(name = "items")
    val items: List<ItemDTO> = listOf(),
    @Json(name = "totalCount")
    val totalCount: Int = 0,
    @Json(name = "totalPages")
    val totalPages: Int = 0
)
