/*
 * Formats the date 31 days back and parses timestamps, both with one millisecond pattern;
 * formatting uses the device time zone, while parsing treats input as UTC.
 */
package com.lorvarix.vehiclechecks.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun previous30Days(): String {
    val calendar = Calendar.getInstance().apply {
        // The day is then ended at 23:59:59.000 local time.
        add(Calendar.DAY_OF_YEAR, -31)
        set(Calendar.MILLISECOND, 0)
        set(Calendar.SECOND, 59)
        set(Calendar.MINUTE, 59)
        set(Calendar.HOUR_OF_DAY, 23)
    }

    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
    return formatter.format(calendar.time)
}

fun parseStringToDate(time: String): Date? {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return simpleDateFormat.parse(time)
}
