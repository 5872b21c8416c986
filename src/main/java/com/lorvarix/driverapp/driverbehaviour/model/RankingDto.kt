/*
 * Pairs an optional rank with an optional active driver count.
 */
package com.lorvarix.driverapp.driverbehaviour.model

import com.squareup.moshi.Json

data class RankingDto(
    @Json(name = "rank") val rank: Int? = null,
    @Json(name = "activeDriverCount") val activeDriverCount: Int? = null,
)
