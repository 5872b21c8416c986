/*
 * Holds a photo's requirement text, which may be null.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Photo(
    val photoRequirement: String?,
)
