/*
 * Checks the mileage rules directly: view-model totals over journey rows inserted straight into
 * Room, the pending flag set by a classification, the missing-approver guard on submission, and
 * manual-journey validation. Each test builds a signed-in app start, or a plain one it then signs
 * in, and stops it in finally.
 */
package com.lorvarix.driverapp.businessmileage

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.businessmileage.model.JourneyClassification
import com.lorvarix.driverapp.businessmileage.ui.BusinessMileageActivity
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageViewModel
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.driverapp.start.setOnline
import com.lorvarix.driverapp.ontime.signedInStart
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.driverapp.utility.getMonthAgoFromToday
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The rules the mileage jobs rest on; the sample driver counts in miles at 0.45 GBP a mile. */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BusinessMileageRulesTest {

    private fun db(): AppDatabase = KoinJavaComponent.getKoin().get()

    /**
     * Builds a thirty-minute journey on the day daysAgo before today. submittedRate is given only
     * for submitted rows.
     */
    private fun journey(id: String, classification: String, km: Double, state: String = "UNSUBMITTED", daysAgo: Long = 0, rate: Double? = null) =
        JourneyExpense(
            id = id, classification = classification, distanceKms = km, state = state, submittedRate = rate,
            startTime = "${LocalDate.now().minusDays(daysAgo)}T00:10:00", endTime = "${LocalDate.now().minusDays(daysAgo)}T00:40:00",
            lastModifiedTime = "2026-01-01T00:00:00.000",
        )

    /**
     * A month's cards count that month's journeys only: business and personal ones not yet submitted
     * (amount at the driver's rate), the unclassified ones, and the submitted ones at their own rate.
     * A classification is stored as pending until it is uploaded.
     */
    @Test
    fun monthlyTotalsAndPendingClassifications() {
        val start = signedInStart()
        try {
            runBlocking {
                // The table is emptied first so that only the rows inserted here are counted.
                db().journeyExpenseDao().nukeTable()
                db().journeyExpenseDao().insertAll(
                    listOf(
                        journey("b1", "BUSINESS", 16.1), journey("b2", "BUSINESS", 32.2), journey("p1", "PERSONAL", 8.1),
                        journey("u1", "UNCLASSIFIED", 5.0), journey("s1", "BUSINESS", 16.1, state = "SUBMITTED", rate = 0.30),
                        journey("old", "BUSINESS", 100.0, daysAgo = 70),
                    ),
                )
            }
            val viewModel: BusinessMileageViewModel = KoinJavaComponent.getKoin().get()
            // Offset 0 from today selects the current month.
            viewModel.populateJourneyExpense(getMonthAgoFromToday(0), 0)
            start.idleUntil { viewModel.journeySummaryData.value.isNotEmpty() && viewModel.submittedJourneySummaryData.value.isNotEmpty() }
            val month = viewModel.journeySummaryData.value.associateBy { it.journeyType }
            assertEquals(2, month["BUSINESS"]!!.journeyCount)
            assertEquals(BigDecimal("30.0"), month["BUSINESS"]!!.mileage) // 10 + 20 miles
            // Amount = 30 miles × 0.45 = 13.50.
            assertEquals(BigDecimal("13.50"), month["BUSINESS"]!!.amount)
            assertEquals(1, month["PERSONAL"]!!.journeyCount)
            assertEquals(1, month["UNCLASSIFIED"]!!.journeyCount)
            assertEquals(1, month["SUBMITTED"]!!.journeyCount)
            val submitted = viewModel.submittedJourneySummaryData.value.first { it.journeyType == "BUSINESS" }
            // s1 is about 10 miles at its own submitted rate of 0.30, so 3.00 rather than the
            // driver's 0.45.
            assertEquals(BigDecimal("3.00"), submitted.amount)

            // None of the inserted rows is pending.
            assertEquals(emptyList<JourneyExpense>(), runBlocking { db().journeyExpenseDao().getJourneyExpensesForUpload(true) })
            // Classifying u1 through the view model must mark only that row as pending upload.
            viewModel.performClassificationOperation(listOf(JourneyClassification(id = "u1", classification = JourneyCategory.PERSONAL.category, date = "2026-01-02T00:00:00.000")))
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpensesForUpload(true) }.map { it.id } == listOf("u1") }
        } finally {
            start.stop()
        }
    }

    /** Without an approver email in the settings, the submission screen says so and cannot submit. */
    @Test
    fun submitNeedsAnApprover() {
        // A plain AppStart is used so the settings can be edited before sign-in fetches them.
        val start = AppStart()
        try {
            start.server.data.getAsJsonObject("settings").getAsJsonObject("people").getAsJsonObject("1001").addProperty("approverEmailAddress", "")
            // a business journey of today, so only the missing approver stands in the way
            start.server.data.getAsJsonObject("mileage").getAsJsonArray("journeys")[0].asJsonObject.addProperty("classification", "BUSINESS")
            setOnline(start.app, true)
            start.signIn()
            val activity = Robolectric.buildActivity(BusinessMileageActivity::class.java).setup().get()
            start.idleUntil { runBlocking { db().journeyExpenseDao().getJourneyExpenses() }.size >= 4 }
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // Month index 0 is the current month, which holds the business journey.
            host.navController.navigate(R.id.businessMileageSubmissionFragment, bundleOf("journey_month_index" to 0))
            val recipient = { activity.findViewById<TextView>(R.id.recipientValue)?.text?.toString() }
            // The recipient field shows the missing-approver string in place of an address.
            start.idleUntil { recipient() == activity.getString(R.string.missing_expense_approver_email) }
            assertFalse(activity.findViewById<TextView>(R.id.bSubmit).isEnabled)
        } finally {
            start.stop()
        }
    }

    /** A lone decimal point is no distance: a manual journey with it cannot be confirmed. */
    @Test
    fun manualJourneyNeedsADistance() {
        val start = signedInStart()
        try {
            val activity = Robolectric.buildActivity(BusinessMileageActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            host.navController.navigate(R.id.businessMileageAddManualJourneyFragment)
            // The form is inflated only after navigation, so the test waits for the odometer field
            // to exist.
            start.idleUntil { activity.findViewById<View>(R.id.odometer) != null }
            activity.findViewById<TextView>(R.id.odometer).text = "."
            assertFalse(activity.findViewById<View>(R.id.btnConfirmAction).isEnabled)
        } finally {
            start.stop()
        }
    }
}
