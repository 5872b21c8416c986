/*
 * Holds an open defect's category and its item details for JSON.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenDefectDTO(
    val category: String,
    val itemDetails: List<ItemDetail>,
)
