package com.lorvarix.driverapp.ontime.ui

import java.util.Calendar
import java.util.TimeZone

/**
 * Get current time, represented as UTC (Zulu) time
 */
private fun getUTCDateTimeLong(): Long {
    // Epoch milliseconds do not depend on the zone, so the UTC calendar leaves the value
    // unchanged.
    val cdt = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    return cdt.timeInMillis
}
