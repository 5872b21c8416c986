package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.JsonClass

/**
 * Response DTO for job creation.
 */
@JsonClass(generateAdapter = true)
data class CreateJobResponseDto(
    val jobId: String? = null,
    val jobTitle: String? = null,
    val clientName: String? = null,
    val address: String? = null,
    val scheduledStartDateTime: String? = null,
    val jobNumber: String? = null,
    val personName: String? = null,
    val groupName: String? = null,
    val accountNumber: String? = null,
    val contactName: String? = null,
    val contactEmail: String? = null,
    val contactPhone: String? = null,
    val notes: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val arrivalWindowStart: String? = null,
    val arrivalWindowEnd: String? = null,
    val jobDuration: String? = null,
    val jobTypeId: String? = null,
    val linkingId: String? = null,
    val linkedJobIndex: String? = null,
    val linkedJobDescription: String? = null,
    val jobRadius: Int? = null,
    val orderNumbers: List<String>? = null,
    val errors: List<ErrorDto>? = null,
)
