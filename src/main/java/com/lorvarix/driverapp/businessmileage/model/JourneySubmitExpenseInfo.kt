/*
 * Bundles business and personal summaries with start and end dates and a recipient email; every
 * field is required.
 */
package com.lorvarix.driverapp.businessmileage.model

data class JourneySubmitExpenseInfo(
    val businessInfo: JourneySummaryInfo,
    val personalInfo: JourneySummaryInfo,
    val startDate: String,
    val endDate: String,
    val recipientEmail: String,
)
