/*
 * Holds a photo response id, defaulting when JSON omits it.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhotoResponseDTO(
    val id: String = "",
)
