/*
 * Holds open and closed defect lists with their counts, decoded from JSON.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at compile time; missing non-null fields fail decoding.
 */
@JsonClass(generateAdapter = true)
data class VehicleDefectsDTO(
        val closedDefectCount: Int,
        val closedDefects: List<Any>,
        val openDefectCount: Int,
        val openDefects: List<OpenDefectDTO>
)
