package com.lorvarix.driverapp.businessmileage

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.businessmileage.model.ManualJourneyExpenseRequest
import com.lorvarix.driverapp.businessmileage.ui.BusinessMileageActivity
import com.lorvarix.driverapp.businessmileage.ui.BusinessMileageClassificationActivity
import com.lorvarix.driverapp.businessmileage.ui.BusinessMileageFragment
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.ontime.signedInStart
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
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

    private fun journey(start: AppStart, id: String): JsonObject =
        start.server.data.getAsJsonObject("mileage").getAsJsonArray("journeys").map { it.asJsonObject }.first { it["id"].asString == id }

    private fun db(): AppDatabase = KoinJavaComponent.getKoin().get()

    /** Classify (the home widget's screen, uploaded by the background worker), see the month, add a journey, submit. */
    @Test
    fun classifyAddAndSubmitAMonth() {
        val start = signedInStart()
        try {
            // 1. the summary downloads the journeys into the database; three are unclassified
            val summary = Robolectric.buildActivity(BusinessMileageActivity::class.java).setup()
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpenses().size } >= 4 }
            start.idleUntil { summary.get().findViewById<View>(R.id.unclassified_card)?.findViewById<TextView>(R.id.unclassified_total)?.text?.toString() == "3" }
            summary.pause().stop().destroy()

            // 2. classification from the home widget: business, personal, personal; the worker uploads them
            val classify = Robolectric.buildActivity(BusinessMileageClassificationActivity::class.java).setup()
            val list = classify.get().findViewById<RecyclerView>(R.id.recyclerView)
            start.idleUntil { list.childCount == 3 }
            val ids = (0..2).map { (list.adapter as com.lorvarix.driverapp.businessmileage.adapter.JourneyClassificationAdapter).journeys[it].id }
            list.getChildAt(0).findViewById<View>(R.id.btn_business).performClick()
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpensesForUpload(true) }.size == 1 }
            list.getChildAt(1).findViewById<View>(R.id.btn_personal).performClick()
            list.getChildAt(2).findViewById<View>(R.id.btn_personal).performClick()
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpensesForUpload(true) }.size == 3 }
            classify.get().findViewById<View>(R.id.iClose).performClick()
            start.idleUntil { journey(start, ids[2])["classification"].asString == "PERSONAL" }
            assertEquals("BUSINESS", journey(start, ids[0])["classification"].asString)
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpensesForUpload(true) }.isEmpty() }

            // 3. the month's summary: one business journey of 62 km, not submitted
            val activity = Robolectric.buildActivity(BusinessMileageActivity::class.java).setup()
            start.idleUntil { activity.get().findViewById<View>(R.id.not_submitted_card)?.findViewById<TextView>(R.id.business_details)?.text?.contains("1 journey") == true }

            // 4. a manual journey, posted and stored
            val host = activity.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val fragment = host.childFragmentManager.fragments.first() as BusinessMileageFragment
            fragment.businessMileageViewModel.createManualJourney(
                "501",
                ManualJourneyExpenseRequest(
                    startDate = java.time.LocalDate.now().toString() + "T09:30:00",
                    startAddressText = "Depot, Reading",
                    endAddressText = "Client site, Oxford",
                    classification = "BUSINESS",
                    distanceClaimed = 40.0,
                    purposeOfTrip = "Client visit",
                    reasonForClaim = "No tracker",
                    notes = "",
                ),
            )
            start.idleUntil { fragment.businessMileageViewModel.journeyIdUploaded.value.isNotEmpty() }
            val manualId = fragment.businessMileageViewModel.journeyIdUploaded.value
            assertEquals(1, start.server.data.getAsJsonObject("mileage").getAsJsonArray("manualJourneys").size())
            assertEquals("BUSINESS", runBlocking { db().journeyExpenseDao().getJourneyExpense(manualId) }.classification)

            // 5. submit the month to the settings' approver; the journeys become submitted
            fragment.requireView().findViewById<View>(R.id.not_submitted_card).findViewById<View>(R.id.submit).performClick()
            start.idleUntil { activity.get().findViewById<View>(R.id.bSubmit)?.isEnabled == true }
            activity.get().findViewById<View>(R.id.bSubmit).performClick()
            val claims = start.server.data.getAsJsonObject("mileage").getAsJsonArray("claims")
            start.idleUntil { claims.size() == 1 }
            val claim = claims[0].asJsonObject
            assertEquals("fleet.manager@example.com", claim["approverEmailAddress"].asString)
            assertEquals("GBP", claim["ccy"].asString)
            assertEquals(0.45, claim["rate"].asDouble, 0.0)
            assertTrue(claim["manualJourneyIds"].asJsonArray.map { it.asString }.contains(manualId))
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpense(ids[0]) }.state == "SUBMITTED" }
            assertEquals("SUBMITTED", journey(start, ids[0])["state"].asString)
        } finally {
            start.stop()
        }
    }
}
