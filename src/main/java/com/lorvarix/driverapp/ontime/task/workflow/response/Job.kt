/*
 * Holds one job as read from a workflow JSON response: Moshi maps each JSON key named in @Json
 * onto a property, covering the job's schedule, people, coordinates, order numbers and nested
 * visit results.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time, so a missing key falls back to its default,
 * such as an empty string or 0.0. An explicit null for these non-null types makes parsing fail.
 * Times stay unparsed strings.
 */
@JsonClass(generateAdapter = true)
data class Job(
    @Json(name = "address")
    val address: String = "",
    @Json(name = "arrivalWindowEnd")
    val arrivalWindowEnd: String = "",
    @Json(name = "arrivalWindowStart")
    val arrivalWindowStart: String = "",
    @Json(name = "clientName")
    val clientName: String = "",
    @Json(name = "groupName")
    val groupName: String = "",
    @Json(name = "jobNumber")
    val jobNumber: String = "",
    @Json(name = "jobTitle")
    val jobTitle: String = "",
    @Json(name = "jobTypeId")
    val jobTypeId: String = "",
    @Json(name = "lat")
    val lat: Double = 0.0,
    @Json(name = "lng")
    val lng: Double = 0.0,
    @Json(name = "orderNumbers")
    val orderNumbers: List<String> = listOf(),
    @Json(name = "personId")
    val personId: String = "",
    @Json(name = "personName")
    val personName: String = "",
    @Json(name = "primaryResource")
    val primaryResource: String = "",
    @Json(name = "scheduledStartDateTime")
    val scheduledStartDateTime: String = "",
    @Json(name = "status")
    val status: String = "",
    @Json(name = "visitResults")
    val visitResults: List<VisitResult> = listOf()
)
