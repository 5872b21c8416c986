/*
 * Pairs two nullable strings, a notes requirement and a notes type.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notes(
    val notesRequirement: String?,
    val notesType: String?
)
