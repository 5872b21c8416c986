package com.lorvarix.live_events.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Dto to parse a channel
 *
 * @property label label of the channel
 * @property unit unit of the channel
 * @property value value of the channel
 * @property order order of the channel
 * @property key key of the channel
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ChannelsDTO(
    @Json(name = "label") val label: String?,
    @Json(name = "unit") val unit: String?,
    @Json(name = "value") val value: Double?,
    @Json(name = "order") val order: Int?,
    @Json(name = "key") val key: String?
) : Parcelable
