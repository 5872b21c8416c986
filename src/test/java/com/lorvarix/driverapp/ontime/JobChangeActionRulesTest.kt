/*
 * Checks JobChangeAction's per-status action lists and its note rule against fixed name lists, and
 * checks AWSUtils' day filter against the default time zone. The time zone test changes the
 * JVM-wide default and restores the saved zone in finally, so tests that run later keep their
 * zone.
 */
package com.lorvarix.driverapp.ontime

import com.lorvarix.driverapp.ontime.utils.AWSUtils
import com.lorvarix.driverapp.ontime.utils.JobChangeAction
import com.lorvarix.smartdrive.type.JobStatus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

/** The transitions the action sheet may offer for a job's status, and the actions that need a note. */
class JobChangeActionRulesTest {
    /**
     * Actions are compared by enum name, in the order getPossibleChangeActions returns them.
     */
    private fun actions(status: JobStatus) = JobChangeAction.getPossibleChangeActions(status).map { it.name }

    @Test
    fun eachStatusOffersOnlyItsTransitions() {
        assertEquals(listOf("RECEIVE", "ACCEPT", "START", "CANCEL", "INCOMPLETE"), actions(JobStatus.ASSIGNED))
        assertEquals(listOf("ACCEPT", "START", "CANCEL", "INCOMPLETE"), actions(JobStatus.RECEIVED))
        assertEquals(listOf("RESTART", "COMPLETE", "CANCEL", "INCOMPLETE"), actions(JobStatus.IN_PROGRESS))
        assertEquals(listOf("CONTINUE", "CANCEL"), actions(JobStatus.INCOMPLETE))
        assertEquals(emptyList<String>(), actions(JobStatus.CANCELLED))
        assertEquals(emptyList<String>(), actions(JobStatus.NEW))
    }

    @Test
    fun onlyCancelAndIncompleteNeedANote() {
        assertEquals(listOf("CANCEL", "INCOMPLETE"), JobChangeAction.values().filter { it.isNoteMandatory }.map { it.name })
    }

    @Test
    fun theListsDayIsTheLocalDayOfNowOrOfThePickedDate() {
        val zone = TimeZone.getDefault()
        // Reads the two scheduledStart bounds of the filter built for a date given in millis.
        val between = { date: Long -> AWSUtils.getDateFilter(date).scheduledStart()!!.between() }
        try {
            // East of UTC, a minute past local midnight: today, not yesterday.
            TimeZone.setDefault(SimpleTimeZone(Math.floorMod(60_000L - System.currentTimeMillis(), 24 * 3600_000L).toInt(), "east"))
            // The offset is floorMod(60,000 − now, 86,400,000), so local now is 60,000 ms past
            // midnight, which is 00:01. A date of 0 must give the same bounds as a filter built
            // from a Calendar of now.
            assertEquals(AWSUtils.getBetweenDatesFilter(Calendar.getInstance()).scheduledStart()!!.between(), between(0L))
            // West of UTC, the date picker's midnight UTC of 5 March is that day here.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
            val picked = SimpleDateFormat("yyyy-MM-dd", Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse("2026-03-05")!!.time
            // Local midnight of 5 March in GMT-05:00 is 05:00Z, so each bound is a local midnight
            // minus 1 ms: the last instant of 4 March and the last instant of 5 March.
            assertEquals(listOf("2026-03-05T04:59:59.999Z", "2026-03-06T04:59:59.999Z"), between(picked))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
