/*
 * Drives job creation from end to end through JobScreens against the local server, and also checks
 * the draft DTO's validation and start-date handling and the server's error reply on their own.
 * startApp gives each test a signed-in app with its own server, and stopServer stops that server.
 * The UI test taps, switches the network with screens.online and waits with idleUntil, because the
 * app's work only moves forward while idleUntil runs the main looper. Assertions read
 * start.server.data, which holds the server's stored jobs, and start.server.received, which is its
 * request log.
 */
package com.lorvarix.driverapp.ontime.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.JobScreens
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import java.time.Instant
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job creation from the app's start: signed in as the sample driver, the job list
 * opened as the home's jobs widget opens it, new job, the form filled in, submitted, and the job
 * shown in the list; offline the form is kept as a draft, which is resumed later.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class JobCreationTest {
    private lateinit var start: AppStart
    private lateinit var screens: JobScreens

    @Before
    fun startApp() {
        screens = JobScreens.signedIn()
        start = screens.start
    }

    @After
    fun stopServer() = start.stop()

    @Test
    fun driverCreatesAJobOfflineAsDraftThenFromTheDraftOnline() {
        // A var, because after each submit the list fragment now on screen is fetched again with
        // screens.list().
        var list = screens.openJobs()
        // The sample driver may create jobs (job_driver_create_jobs).
        newJob(list)
        // The same sheet later offers the draft option, once a draft exists.
        pickInSheet(start.app.getString(R.string.job_create_new_job_menu_option))
        start.idleUntil { screens.current() is OnTimeNewJobFragment }

        // An empty form can't be submitted.
        assertFalse(screens.enabled("singleActionBottomSheetActionButton"))
        // Fills the four fields that isJobValidToSubmit requires, plus an email. The address is
        // the first search result, which the server later stores as "1 Harbour Street, Portside".
        screens.type("jobNameTextField", "Harbour delivery")
        screens.type("customerNameTextField", "Portside Stores")
        screens.tap("jobTypeTextField")
        screens.tap("item_Delivery")
        screens.tap("jobAddressTextField")
        screens.type("jobCreateAddressSearchTextField", "harbour street")
        screens.tap("itemJobSearchAddressIndex_0")
        screens.type("customerContactEmailTextField", "desk@portside.example")

        // Offline: the dialog, then the draft is kept and the page closes.
        screens.online(false)
        screens.tap("singleActionBottomSheetActionButton")
        screens.tap(start.app.getString(R.string.ontime_got_it))
        list = screens.list()
        // No request path ending in /job/create proves that nothing was sent while offline.
        assertTrue(start.server.received.none { it.path.endsWith("/job/create") })
        assertEquals(start.app.getText(R.string.job_draft_available_label).toString(),
            list.requireView().findViewById<TextView>(R.id.superText).text.toString())

        // Online again: the draft is resumed and submitted; the job is created and listed.
        screens.online(true)
        newJob(list)
        pickInSheet(start.app.getString(R.string.job_edit_draft_job_menu_option))
        start.idleUntil { screens.current() is OnTimeNewJobFragment }
        // The resumed draft keeps every field typed earlier, so submit is enabled without typing
        // them again.
        screens.tap("singleActionBottomSheetActionButton")
        list = screens.list()
        // single fails if the job was created twice or not at all.
        val job = start.server.data.getAsJsonArray("jobs").map { it.asJsonObject }.single { it["title"].asString == "Harbour delivery" }
        assertEquals("1 Harbour Street, Portside", job["address"].asString)
        assertEquals("Portside Stores", job["customerName"].asString)
        assertEquals("wf-delivery", job["jobType"].asJsonObject["workflowId"].asString)
        assertEquals("desk@portside.example", job["info"].asJsonObject["contactEmail"].asString)
        start.idleUntil { "Harbour delivery" in screens.shownTitles(list) }
        // A successful submit clears the draft.
        assertFalse(screens.activity.getViewModel<WorkflowTaskViewModel>().existJobDraft())
    }

    @Test
    fun aJobNeedsNameAddressTypeAndCustomer() {
        // complete sets exactly the four fields under test, and each copy empties one of them.
        val complete = OnTimeJobDraftDTO(jobName = "n", jobAddress = "a", jobType = Pair("t", "Type"), customerName = "c")
        assertTrue(complete.isJobValidToSubmit())
        assertFalse(complete.copy(jobName = "").isJobValidToSubmit())
        assertFalse(complete.copy(jobAddress = null).isJobValidToSubmit())
        // A type with a null id fails even though the pair itself is present.
        assertFalse(complete.copy(jobType = Pair(null, "")).isJobValidToSubmit())
        assertFalse(complete.copy(customerName = null).isJobValidToSubmit())
    }

    @Test
    fun aStartDatePickedInTheNextYearKeepsItsDayAndTravelsInPlainDigits() {
        // The default zone and locale are JVM-wide, so they are saved here and restored in
        // finally.
        val zone = TimeZone.getDefault()
        val locale = Locale.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
            // The Persian locale formats numbers with Persian digits, so the ASCII digits expected
            // below show that the output ignores the locale.
            Locale.setDefault(Locale("fa"))
            val job = OnTimeJobDraftDTO(startDateUTC = Instant.parse("2027-06-01T09:30:00Z").toEpochMilli())
            // The date picker's day, 1 June of the leap year 2028.
            job.setStartDate(Instant.parse("2028-06-01T00:00:00Z").toEpochMilli())
            // The picked day replaces the date and the earlier time of day is kept:
            // 2027-06-01T09:30 becomes 2028-06-01T09:30.
            assertEquals("2028-06-01T09:30Z", job.scheduledStartDateTime)
        } finally {
            TimeZone.setDefault(zone)
            Locale.setDefault(locale)
        }
    }

    @Test
    fun theServerRefusesAJobWithoutAddressAndTheAppGetsTheError() {
        // Built directly rather than through the activity; its four other dependencies come from
        // Koin.
        val viewModel = WorkflowTaskViewModel(androidx.lifecycle.SavedStateHandle(), koin.get(), koin.get(), koin.get(), koin.get())
        // jobAddress is empty, so the server's reply names the address field; the result arrives
        // later in jobCreated.
        viewModel.createJob(OnTimeJobDraftDTO(jobName = "No address", jobAddress = "", customerName = "X").createNewJobRequest())
        start.idleUntil { viewModel.jobCreated.value != null }
        assertEquals("address", viewModel.jobCreated.value!!.errors!!.first().field)
    }

    private val koin get() = org.koin.java.KoinJavaComponent.getKoin()

    /** The list's new-job button, tapped once the list has been on screen a moment (it ignores taps in its first 600 ms). */
    private fun newJob(list: OnTimeJobListFragment) {
        // 700 ms clears the 600 ms window with a 100 ms margin.
        Thread.sleep(700)
        list.requireView().findViewById<View>(R.id.btnConfirmAction).performClick()
    }

    private fun pickInSheet(option: String) {
        try {
            // On timeout, idleUntil's check throws IllegalStateException. It is rethrown as an
            // AssertionError that names the current screen, the latest dialog and whether the
            // new-job button was shown.
            start.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler) != null }
        } catch (e: IllegalStateException) {
            throw AssertionError("no sheet; on ${screens.current()}, dialog ${ShadowDialog.getLatestDialog()}, button shown " +
                screens.list().requireView().findViewById<View>(R.id.btnConfirmAction).isShown, e)
        }
        // The option is matched against each row's tTitle text.
        screens.pick(ShadowDialog.getLatestDialog()!!.findViewById(R.id.recycler), R.id.tTitle, option)
    }
}
