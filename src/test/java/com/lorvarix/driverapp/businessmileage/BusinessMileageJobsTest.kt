/*
 * Drives the mileage screens from a signed-in app start, checking the Room database (fetched from
 * Koin), the views and the stub server's mileage JSON. Every wait goes through start.idleUntil,
 * which polls a condition while the app runs. The first test is one sequence: download, classify,
 * upload, add a manual journey, then submit. Each step relies on the database and server state the
 * step before it left. The other two tests check that an empty month's submission screen raises no
 * uncaught exception and that recreating the classification activity keeps a single fragment. The
 * app start is stopped in each finally block.
 */
package com.lorvarix.driverapp.businessmileage

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.businessmileage.ui.BusinessMileageActivity
import com.lorvarix.driverapp.businessmileage.ui.BusinessMileageClassificationActivity
import com.lorvarix.driverapp.businessmileage.ui.BusinessMileageClassificationFragment
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.ontime.signedInStart
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * The mileage part from the app's start, signed in as the sample driver (person 1001): the sample
 * data's journeys trip-1..trip-3 are today's and unclassified, trip-4 (yesterday) is personal.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BusinessMileageJobsTest {

    /**
     * Looks up a journey by id in the server's mileage.journeys array. first() throws if no
     * journey has that id.
     */
    private fun journey(start: AppStart, id: String): JsonObject =
        start.server.data.getAsJsonObject("mileage").getAsJsonArray("journeys").map { it.asJsonObject }.first { it["id"].asString == id }

    /**
     * Fetched from Koin on every call, so it is the same database the screens write to.
     */
    private fun db(): AppDatabase = KoinJavaComponent.getKoin().get()

    /** Classify (the home widget's screen, uploaded by the background worker), see the month, add a journey, submit. */
    @Test
    fun classifyAddAndSubmitAMonth() {
        val start = signedInStart()
        try {
            // 1. the summary downloads the journeys into the database; three are unclassified
            val summary = Robolectric.buildActivity(BusinessMileageActivity::class.java).setup()
            // Four rows means all four sample journeys have been downloaded before the
            // unclassified count is read.
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpenses().size } >= 4 }
            start.idleUntil { summary.get().findViewById<View>(R.id.unclassified_card)?.findViewById<TextView>(R.id.unclassified_total)?.text?.toString() == "3" }
            summary.pause().stop().destroy()

            // 2. classification from the home widget: business, personal, personal; the worker uploads them
            val classify = Robolectric.buildActivity(BusinessMileageClassificationActivity::class.java).setup()
            val list = classify.get().findViewById<RecyclerView>(R.id.recyclerView)
            start.idleUntil { list.childCount == 3 }
            // The ids are read from the adapter in row order: ids[0] is the row that gets
            // Business, and ids[1] and ids[2] get Personal.
            val ids = (0..2).map { (list.adapter as com.lorvarix.driverapp.businessmileage.adapter.JourneyClassificationAdapter).journeys[it].id }
            list.getChildAt(0).findViewById<View>(R.id.btn_business).performClick()
            // getJourneyExpensesForUpload(true) lists rows whose classification is still pending
            // upload. Waiting for one row proves the first click was stored before the next two
            // are made.
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpensesForUpload(true) }.size == 1 }
            list.getChildAt(1).findViewById<View>(R.id.btn_personal).performClick()
            list.getChildAt(2).findViewById<View>(R.id.btn_personal).performClick()
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpensesForUpload(true) }.size == 3 }
            // Closing the screen leaves the upload to the background worker. The test first waits
            // until the server shows the last classification, then checks the first.
            classify.get().findViewById<View>(R.id.iClose).performClick()
            start.idleUntil { journey(start, ids[2])["classification"].asString == "PERSONAL" }
            assertEquals("BUSINESS", journey(start, ids[0])["classification"].asString)
            // After the upload, no row is still pending.
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpensesForUpload(true) }.isEmpty() }

            // 3. the month's summary: one business journey of 62 km, not submitted
            val activity = Robolectric.buildActivity(BusinessMileageActivity::class.java).setup()
            // Only the first trip was classified Business, which is why the card must report a
            // single journey.
            start.idleUntil { activity.get().findViewById<View>(R.id.not_submitted_card)?.findViewById<TextView>(R.id.business_details)?.text?.contains("1 journey") == true }

            // 4. a manual journey from the summary's add button, posted and stored
            val screen = activity.get()
            screen.findViewById<View>(R.id.btnAdd).performClick()
            start.idleUntil { screen.findViewById<View>(R.id.startLocation) != null }
            // Sets the text directly on the field, without typing it key by key.
            fun type(id: Int, value: String) = screen.findViewById<TextView>(id).setText(value)
            type(R.id.startLocation, "Depot, Reading")
            type(R.id.endLocation, "Client site, Oxford")
            // Today's date in the form's own pattern, so the manual journey falls in the month on
            // screen.
            type(R.id.startDate, LocalDate.now().format(DateTimeFormatter.ofPattern("d MMMM yyyy")))
            type(R.id.startTime, "09:30")
            type(R.id.odometer, "10")
            // Miles and then kilometres are both clicked, so the claimed distance shows that the
            // form follows the unit chosen last.
            screen.findViewById<View>(R.id.rbMi2).performClick()
            screen.findViewById<View>(R.id.rbKm2).performClick()
            type(R.id.reasonValue, "No tracker")
            screen.findViewById<View>(R.id.businessWrapper).performClick()
            // Spinner position 1 is the purpose that the assertion on purposeOfTrip below expects.
            screen.findViewById<Spinner>(R.id.spinnerPurpose).setSelection(1)
            val confirm = screen.findViewById<View>(R.id.btnConfirmAction)
            // Confirm is enabled only once the form is complete, so the click waits for it.
            start.idleUntil { confirm.isEnabled }
            confirm.performClick()
            val manual = start.server.data.getAsJsonObject("mileage").getAsJsonArray("manualJourneys")
            start.idleUntil { manual.size() == 1 }
            val manualId = manual[0].asJsonObject["id"].asString
            assertEquals("Client visit", manual[0].asJsonObject["purposeOfTrip"].asString)
            assertEquals(10.0, manual[0].asJsonObject["distanceClaimed"].asDouble, 0.05) // km, chosen last
            // The manual journey must also be stored locally, under the id the server gave it, as
            // a Business journey.
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpenses(listOf(manualId)) }.singleOrNull()?.classification == "BUSINESS" }

            // 5. submit the month to the settings' approver; the journeys become submitted
            // (the card's button waits for the device's network callback, which the host does not send: its listener is run)
            start.idleUntil { screen.findViewById<View>(R.id.not_submitted_card)?.findViewById<View>(R.id.submit) != null }
            screen.findViewById<View>(R.id.not_submitted_card).findViewById<View>(R.id.submit).performClick()
            start.idleUntil { screen.findViewById<View>(R.id.bSubmit)?.isEnabled == true }
            screen.findViewById<View>(R.id.bSubmit).performClick()
            val claims = start.server.data.getAsJsonObject("mileage").getAsJsonArray("claims")
            // One claim posted to the server means the month was submitted once.
            start.idleUntil { claims.size() == 1 }
            val claim = claims[0].asJsonObject
            assertEquals("fleet.manager@example.com", claim["approverEmailAddress"].asString)
            assertEquals("GBP", claim["ccy"].asString)
            // The rate is compared with zero tolerance because it must be the settings' value
            // exactly.
            assertEquals(0.45, claim["rate"].asDouble, 0.0)
            assertTrue(claim["manualJourneyIds"].asJsonArray.map { it.asString }.contains(manualId))
            // The first classified journey is checked in the local database and then on the
            // server.
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpense(ids[0]) }.state == "SUBMITTED" }
            assertEquals("SUBMITTED", journey(start, ids[0])["state"].asString)
        } finally {
            start.stop()
        }
    }

    /** A month without journeys opens its submission screen without bringing the app down. */
    @Test
    fun submissionOfAMonthWithoutJourneys() {
        val start = signedInStart()
        // While the test runs, uncaught exceptions on the main thread are collected instead of
        // stopping the run. The previous handler is restored in finally.
        val main = Thread.currentThread()
        val before = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val activity = Robolectric.buildActivity(BusinessMileageActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // Month index 2 is opened directly through the nav controller, without going through
            // the summary cards.
            host.navController.navigate(R.id.businessMileageSubmissionFragment, bundleOf("journey_month_index" to 2))
            val until = System.currentTimeMillis() + 3000
            // Waits about three seconds, or until the first crash. The test passes only if nothing
            // was collected.
            start.idleUntil { crashes.isNotEmpty() || System.currentTimeMillis() > until }
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            main.uncaughtExceptionHandler = before
            start.stop()
        }
    }

    /** Turning the device keeps one list of journeys to classify. */
    @Test
    fun classificationAfterRotation() {
        val start = signedInStart()
        try {
            // recreate() goes through a configuration change. A count above one would mean the
            // fragment was added again on recreation.
            val classify = Robolectric.buildActivity(BusinessMileageClassificationActivity::class.java).setup().recreate()
            assertEquals(1, classify.get().supportFragmentManager.fragments.count { it is BusinessMileageClassificationFragment })
        } finally {
            start.stop()
        }
    }
}
