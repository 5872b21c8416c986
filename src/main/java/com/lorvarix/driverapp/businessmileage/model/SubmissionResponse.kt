/*
 * Holds the journey ids the submit endpoint reports as not submitted, split into tracked and
 * manual journeys, with both lists empty by default.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmissionResponse(
    @Json(name = "unsubmittedJourneyIds") val unsubmittedJourneyIds: List<String> = emptyList(),
    @Json(name = "unsubmittedManualJourneyIds") val unsubmittedManualJourneyIds: List<String> = emptyList()
)
