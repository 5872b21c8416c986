/*
 * Holds one tracking response: its processing time, an item count defaulting to zero, and the
 * Asset items.
 */
package com.lorvarix.live_events.model

import com.lorvarix.live_events.database.entity.Asset
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackingResponseDTO(
    val processedDateTime: String,
    val totalCount: Int = 0,
    val items: List<Asset>
)
