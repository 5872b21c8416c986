/*
 * Carries one ranking result keyed by metric name, with optional group and customer rankings.
 */
package com.lorvarix.driverapp.driverbehaviour.model

import com.lorvarix.driverapp.database.entity.PersonRankings
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class PersonRankingsResponseDto(
    @Json(name = "key") val key: String? = null,
    @Json(name = "rankInGroup") val rankInGroup: RankingDto? = null,
    @Json(name = "rankInCustomer") val rankInCustomer: RankingDto? = null,
) {
    /**
     * Builds a database row with id 0L. A null key becomes an empty string, and a missing ranking
     * leaves its two columns null.
     */
    fun toPersonRankingsDB(): PersonRankings = PersonRankings(
        0L,
        key ?: "",
        rankInGroup?.rank,
        rankInGroup?.activeDriverCount,
        rankInCustomer?.rank,
        rankInCustomer?.activeDriverCount,
    )
}
