package com.lorvarix.driverapp.ontime.utils

import com.lorvarix.smartdrive.type.TableJobFilterInput
import com.lorvarix.smartdrive.type.TableStringFilterInput
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object AWSUtils {

    /**
     * @return SimpleDateFormat instance that mimics the AWS datetime string.
     */
    fun getAWSDateFormat(): SimpleDateFormat {
        // Locale.UK is fixed so the formatted digits and separators don't change with the device
        // locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK)

        // The pattern writes a literal 'Z', so the formatter must run in UTC or the text would
        // label local time as UTC.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        return dateFormat
    }

    fun getAWSDateFormatter(): SimpleDateFormat {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK)

        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        return dateFormat
    }

    /**
     * Returns a Job filter that returns all jobs that occur on the given day
     *
     * @param date the date the jobs should be displayed against, or 0 for current time
     */
    fun getDateFilter(date: Long): TableJobFilterInput {
        val calendar = Calendar.getInstance()
        val timeZone = TimeZone.getDefault()
        // This is the default zone's offset right now, not at the given date. Taken off the date
        // picker's midnight UTC it gives local midnight of that day; the current time (0) is used
        // as it is.
        val offset =  timeZone.getOffset(System.currentTimeMillis())

        if (date != 0L) {
            calendar.timeInMillis = date - offset
        }

        return getBetweenDatesFilter(calendar, null)
    }

    /**
     * Returns a Job filter that returns all jobs that starts between the dates provided.
     *
     * @param start Start date (Time will be cloned and set to one millisecond before 00:00:00.000)
     * @param end End date, used as given. Uses start date at 23:59:59.999 if null.
     */
    fun getBetweenDatesFilter(start: Calendar, end: Calendar? = null): TableJobFilterInput {
        // A new SimpleDateFormat is created per call because one instance is not safe to share
        // across threads.
        val sdf = getAWSDateFormatter()

        val startDate = Calendar.getInstance()
        startDate.timeInMillis = start.timeInMillis
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        startDate.set(Calendar.MILLISECOND, 0)
        // Midnight minus 1 ms gives 23:59:59.999 of the previous day, e.g. 2024-03-05 in becomes
        // 2024-03-04T23:59:59.999.
        startDate.add(Calendar.MILLISECOND,-1)

        val endDate = Calendar.getInstance()
        if (end != null) {
            endDate.timeInMillis = end.timeInMillis
        } else {
            // Default to the start date as the end date if not supplied
            endDate.time = start.time
            // Both ends come from start's calendar fields in the default zone, so the range covers
            // that calendar day.
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), 23, 59, 59)
            endDate.set(Calendar.MILLISECOND, 999)
        }

        val dateList = mutableListOf(
            sdf.format(startDate.time), // StartDate
            sdf.format(endDate.time)  // EndDate
        )

        return TableJobFilterInput.builder()
            .scheduledStart(
                TableStringFilterInput.builder()
                    .between(dateList)
                    .build()
            ).build()
    }
}
