/*
 * Holds the body of a create-job request, which Moshi turns to and from JSON. Only the four text
 * fields at the top and the order number list are required, and every other field defaults to
 * null. The custom toString writes out every field.
 */
package com.lorvarix.driverapp.ontime.task.workflow.request

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generation builds the JSON adapter for this class at compile time. When reading, a
 * missing key for a defaulted field falls back to null, but a missing required field makes the
 * adapter throw. orderNumbers comes after all the defaulted parameters, so a caller who leaves any
 * of them out must pass it by name.
 */
@JsonClass(generateAdapter = true)
data class CreateJobRequestDto(
    val jobTitle: String,
    val clientName: String,
    val address: String,
    val scheduledStartDateTime: String,
    val jobNumber: String? = null,
    val personId: String? = null,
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
    val orderNumbers: List<String>,
) {
    // The four required text fields are quoted; the rest are printed as-is.
    override fun toString(): String =
        "CreateJobRequestDto(jobTitle='$jobTitle', clientName='$clientName', address='$address', " +
            "scheduledStartDateTime='$scheduledStartDateTime', jobNumber=$jobNumber, personId=$personId, " +
            "personName=$personName, groupName=$groupName, accountNumber=$accountNumber, " +
            "contactName=$contactName, contactEmail=$contactEmail, contactPhone=$contactPhone, notes=$notes, " +
            "lat=$lat, lng=$lng, arrivalWindowStart=$arrivalWindowStart, arrivalWindowEnd=$arrivalWindowEnd, " +
            "jobDuration=$jobDuration, jobTypeId=$jobTypeId, linkingId=$linkingId, " +
            "linkedJobIndex=$linkedJobIndex, linkedJobDescription=$linkedJobDescription, " +
            "jobRadius=$jobRadius, orderNumbers=$orderNumbers)"
}
