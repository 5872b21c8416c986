package com.lorvarix.usersettings.model

/**
 * Date range of an e-mailed report request (the body of the triggerEmail calls): ISO-8601 start and
 * end date-times.
 */
data class ReportDateRangeDTO(
    val startDate: String,
    val endDate: String
)
