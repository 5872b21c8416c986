/*
 * Robolectric tests of the driver behaviour feature, each built on a started app (AppStart or
 * signedInStart) that is always stopped in a finally block. A test drives the home screen, the
 * detail activity or the view model directly, waits with idleUntil for asynchronous work, then
 * checks database rows, widget texts or the requests the fake server received. The database and
 * view model come from Koin, so they are the instances registered for the current start.
 */
package com.lorvarix.driverapp.driverbehaviour

import android.widget.TextView
import com.google.gson.JsonObject
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.PersonMetrics
import com.lorvarix.driverapp.driverbehaviour.ui.DriverBehaviourDetailActivity
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.start.setOnline
import com.lorvarix.driverapp.ontime.signedInStart
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.usersettings.di.SettingsLibs
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * The behaviour part from the app's start, signed in as the sample driver (person 1001). Over the
 * last 7 days the sample data gives 1001 a mean speeding of 4.7% (4.8% the week before), and 1002
 * (same group) speeds less, 1003 (other group) more.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DriverBehaviourJobsTest {

    /**
     * Looks up the database from Koin on every call instead of caching it, so each call reads the
     * instance belonging to the start that is running.
     */
    private fun db(): AppDatabase = KoinJavaComponent.getKoin().get()

    /** The home's refresh fetches the summary into the database; the detail screen shows it with the ranks. */
    @Test
    fun homeSummaryThenScoresAndRanks() {
        val start = AppStart()
        try {
            // The flag is set before sign-in and before the home activity is built, so the home
            // refresh runs with the feature on.
            start.remoteConfig(mapOf("feature_driver_behaviour" to "true"))
            setOnline(start.app, true)
            val home = Robolectric.buildActivity(ComposeActivity::class.java, start.signIn()).setup()
            val viewModel: DriverBehaviourViewModel = KoinJavaComponent.getKoin().get()
            // A non-empty last-updated time is what this test takes as the sign that the refresh
            // has written its results.
            start.idleUntil { !viewModel.getLastUpdatedTime().isNullOrEmpty() }
            val cached = runBlocking { db().personMetrics().getAllMetrics() }
            // Picks out the weekly row: daily rows start and end on the same yyyy-MM-dd, so
            // comparing the first 10 characters leaves only the multi-day row; the delta of 0.0
            // asks for exactly 4.7.
            assertEquals(4.7, cached.first { it.key == "SpeedingPercentage" && it.startDate.take(10) != it.endDate.take(10) }.value!!, 0.0)
            home.pause().stop()

            val activity = Robolectric.buildActivity(DriverBehaviourDetailActivity::class.java).setup().get()
            val safer = activity.findViewById<android.view.View>(R.id.saferWidget)
            // The title waits on async loading; 95% is the expected score for the 4.7% weekly
            // speeding.
            start.idleUntil { safer.findViewById<TextView>(R.id.title).text.toString() == "Safer 95%" }
            // 4.8% last week minus 4.7% this week gives 0.1, and the decrease gives the word
            // "less".
            assertEquals("0.1% less speeding than last week", safer.findViewById<TextView>(R.id.description).text.toString())
            // 1002 speeds less and is in the same group, so 1001 ranks 2 of 2 in the group; 1003
            // speeds more, so 1001 ranks 2 of 3 across the customer.
            start.idleUntil { safer.findViewById<TextView>(R.id.inGroupValue).text.toString() == "2 / 2" }
            assertEquals("2 / 3", safer.findViewById<TextView>(R.id.inCustomerValue).text.toString())
            assertEquals(3, runBlocking { db().personRankings().getAllRankings() }.size)

            // sign-out clears the cached ranks and scores
            viewModel.clearDriverBehaviourData()
            // The clear may finish later, so the test waits until the rankings are empty and only
            // then checks the metrics once.
            start.idleUntil { runBlocking { db().personRankings().getAllRankings() }.isEmpty() }
            assertTrue(runBlocking { db().personMetrics().getAllMetrics() }.isEmpty())
        } finally {
            start.stop()
        }
    }

    /** The change against last week: its direction picks the words, its size is shown unsigned; no score last week says so. */
    @Test
    fun weekOnWeekChange() {
        val start = signedInStart()
        try {
            val today = LocalDate.now()
            // Builds a weekly row from today minus 6 to today; the end date comes before the start
            // date in the constructor.
            fun week(key: String, value: Double, previous: Double?) =
                PersonMetrics(0, key, value, previous, "${today}T23:59:59.000", "${today.minusDays(6)}T00:00:00.000")
            runBlocking {
                db().personMetrics().nukeMetrics()
                db().personMetrics().insertAll(
                    listOf(week("SpeedingPercentage", 6.0, 4.0), week("DrivingPercentage", 80.0, 82.5), week("HarshEventsPercentage", 30.0, null)),
                )
            }
            val activity = Robolectric.buildActivity(DriverBehaviourDetailActivity::class.java).setup().get()
            fun description(widget: Int) = activity.findViewById<android.view.View>(widget).findViewById<TextView>(R.id.description).text.toString()
            start.idleUntil { description(R.id.saferWidget).isNotEmpty() }
            // 6.0 against 4.0 gives 2.0, shown as "more speeding".
            assertEquals("2.0% more speeding than last week", description(R.id.saferWidget))
            // Driving fell from 82.5 to 80.0, and the text reports the 2.5 gap as more idling.
            assertEquals("2.5% more idling than last week", description(R.id.cleanerWidget))
            // A null previous value gives the no-data sentence instead of a change.
            assertEquals("No smooth driving data for last week", description(R.id.smootherWidget))
        } finally {
            start.stop()
        }
    }

    /** The ranks' seven days end today in the driver's own time zone, not the device's. */
    @Test
    fun theWeekIsInTheDriversTimeZone() {
        // The default zone is JVM-wide, so it is saved here and restored in finally to keep it
        // from leaking into later tests.
        val deviceZone = TimeZone.getDefault()
        val start = signedInStart()
        try {
            // 26 hours apart, so the two zones never share a date
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
            val zone = "Pacific/Kiritimati"
            // Gives driver 1001 a time zone in the fake server's settings, then refreshes the user
            // settings so the app knows it before the activity asks for ranks.
            start.server.data.getAsJsonObject("settings").getAsJsonObject("people").getAsJsonObject("1001")
                .add("timezoneCodes", JsonObject().apply { addProperty("javaTimezoneId", zone) })
            runBlocking { SettingsLibs.settings().refreshUserSettings() }
            Robolectric.buildActivity(DriverBehaviourDetailActivity::class.java).setup()
            val rankings = "/cws/v1/driverbehaviourmetrics/rankings/group"
            start.idleUntil { start.server.received.any { it.path == rankings } }
            // Uses the latest rankings request in case more than one was sent.
            val sent = start.server.received.last { it.path == rankings }.json().asJsonObject
            val today = LocalDate.now(ZoneId.of(zone))
            // The request dates carry no milliseconds, unlike the stored rows.
            assertEquals("${today.minusDays(6)}T00:00:00", sent["startDate"].asString)
            assertEquals("${today}T23:59:59", sent["endDate"].asString)
        } finally {
            TimeZone.setDefault(deviceZone)
            start.stop()
        }
    }

    /** The chart has one bar a day for the last seven days, today last; a day without a daily score has none. */
    @Test
    fun theChartsSevenDays() {
        val start = signedInStart()
        try {
            val viewModel: DriverBehaviourViewModel = KoinJavaComponent.getKoin().get()
            val today = LocalDate.now()
            fun daily(daysAgo: Long, value: Double) = today.minusDays(daysAgo).toString().let {
                PersonMetrics(0, "DrivingPercentage", value, null, "${it}T23:59:59.000", "${it}T00:00:00.000")
            }
            val week = PersonMetrics(0, "DrivingPercentage", 80.0, 70.0, "${today}T23:59:59.000", "${today.minusDays(6)}T00:00:00.000")
            val chart = viewModel.filterMetricsByBehaviour(
                "DrivingPercentage",
                listOf(daily(0, 91.4), daily(2, 70.6), daily(9, 50.0), week, daily(1, 12.0).copy(key = "SpeedingPercentage")),
            )
            assertEquals(7, chart.size)
            val days = chart.keys.toList()
            fun name(daysAgo: Long) = today.minusDays(daysAgo).dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
            assertEquals(name(0), days.last())
            assertEquals(name(6), days.first())
            // Bar values are rounded to the nearest whole number: 91.4 gives 91 and 70.6 gives 71.
            assertEquals(91.0, chart[name(0)]!!, 0.0)
            assertEquals(71.0, chart[name(2)]!!, 0.0)
            // Yesterday has only a speeding row, so its bar is null.
            assertNull(chart[name(1)])
            assertTrue(chart.values.count { it != null } == 2)
        } finally {
            start.stop()
        }
    }
}
