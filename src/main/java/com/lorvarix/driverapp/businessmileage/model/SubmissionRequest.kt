/*
 * Carries a currency code, a rate and the ids of tracked and manual journeys to submit.
 */
package com.lorvarix.driverapp.businessmileage.model

data class SubmissionRequest(
    val ccy: String,
    val rate: Double = 0.0,
    val journeyIds: List<String> = emptyList(),
    val manualJourneyIds: List<String> = emptyList(),
    val showPrivateReportSummary: Boolean = true
)
