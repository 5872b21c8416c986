package com.lorvarix.driverapp.ontime.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.setOnline
import com.lorvarix.driverapp.ontime.signedInStart
import com.lorvarix.driverapp.ontime.repository.WorkflowRepository
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job creation (issue 9, job 1): signed in as the sample driver, the new-job page on the app's
 * workflow view model, against the local server started from the sample data file.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class JobCreationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var start: AppStart
    private lateinit var viewModel: WorkflowTaskViewModel
    private var closedWith: Boolean? = null

    @Before
    fun startApp() {
        start = signedInStart()
        val koin = KoinJavaComponent.getKoin()
        viewModel = WorkflowTaskViewModel(SavedStateHandle(), koin.get(), koin.get(), koin.get(), koin.get())
    }

    @After
    fun stopServer() = start.stop()

    /** Lets time pass on the main looper (debounces, coroutines) until [done]. */
    private fun settle(done: () -> Boolean) = start.idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.waitForIdle()
        done()
    }

    private fun openPage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            OnTimeJobCreationPage(viewModel, OnTimeJobDraftDTO(), {}, { closedWith = it })
        }
    }

    private fun submitButton() = compose.onNodeWithText(start.app.getString(R.string.create_job_submit_label))

    @Test
    fun driverCreatesAJobThatTheServerStoresForTheList() {
        setOnline(start, true)
        viewModel.getJobTypesFromBackend()
        val repository: WorkflowRepository = KoinJavaComponent.getKoin().get()
        settle { runBlocking { repository.getCachedJobTypes() }.isNotEmpty() }
        openPage()

        submitButton().assertIsNotEnabled()
        compose.onNodeWithTag("jobNameTextField").performTextInput("Harbour delivery")
        compose.onNodeWithTag("customerNameTextField").performTextInput("Portside Stores")
        compose.onNodeWithTag("jobTypeTextField").performClick()
        settle { compose.onAllNodesWithTagCount("item_Delivery") > 0 }
        compose.onNodeWithTag("item_Delivery").performClick()
        compose.onNodeWithTag("jobAddressTextField").performClick()
        compose.onNodeWithTag("jobCreateAddressSearchTextField").performTextInput("harbour street")
        settle { compose.onAllNodesWithTagCount("itemJobSearchAddressIndex_0") > 0 }
        compose.onNodeWithTag("itemJobSearchAddressIndex_0").performClick()
        compose.onNodeWithTag("customerContactEmailTextField").performTextInput("desk@portside.example")

        submitButton().assertIsEnabled().performClick()
        settle { closedWith != null }
        assertEquals(true, closedWith)
        val job = start.server.data.getAsJsonArray("jobs").map { it.asJsonObject }
            .single { it["title"].asString == "Harbour delivery" }
        assertEquals("1 Harbour Street, Portside", job["address"].asString)
        assertEquals("Portside Stores", job["customerName"].asString)
        assertEquals("jt-delivery", job["jobType"].asJsonObject["id"].asString)
        assertEquals("wf-delivery", job["jobType"].asJsonObject["workflowId"].asString)
        assertEquals("desk@portside.example", job["info"].asJsonObject["contactEmail"].asString)
        assertEquals("00:30", job["jobDuration"].asString)
        assertFalse(viewModel.existJobDraft())
    }

    @Test
    fun offlineSubmitSavesTheDraftAndCloses() {
        setOnline(start, false)
        val draft = OnTimeJobDraftDTO(jobName = "Offline job", jobAddress = "5 Mill Lane, Oakfield",
            jobType = Pair("jt-collection", "Collection"), customerName = "Someone")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { OnTimeJobCreationPage(viewModel, draft, {}, { closedWith = it }) }
        submitButton().assertIsEnabled().performClick()
        compose.onNodeWithText(start.app.getString(R.string.ontime_got_it), ignoreCase = true).performClick()
        settle { closedWith != null }
        assertEquals(true, closedWith)
        assertEquals("5 Mill Lane, Oakfield", viewModel.getStoredJobDraft()?.jobAddress)
        assertTrue(start.server.received.none { it.path.endsWith("/job/create") })
    }

    @Test
    fun aJobNeedsNameAddressTypeAndCustomer() {
        val complete = OnTimeJobDraftDTO(jobName = "n", jobAddress = "a", jobType = Pair("t", "Type"), customerName = "c")
        assertTrue(complete.isJobValidToSubmit())
        assertFalse(complete.copy(jobName = "").isJobValidToSubmit())
        assertFalse(complete.copy(jobAddress = null).isJobValidToSubmit())
        assertFalse(complete.copy(jobType = Pair(null, "")).isJobValidToSubmit())
        assertFalse(complete.copy(customerName = null).isJobValidToSubmit())
    }

    @Test
    fun theServerRejectsAJobWithoutAddressAndTheAppGetsTheError() {
        setOnline(start, true)
        val request = OnTimeJobDraftDTO(jobName = "No address", jobAddress = "", customerName = "X").createNewJobRequest()
        viewModel.createJob(request)
        settle { viewModel.jobCreated.value != null }
        val errors = viewModel.jobCreated.value?.errors
        assertNotNull(errors)
        assertEquals("address", errors!!.first().field)
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTagCount(tag: String) =
        onAllNodes(androidx.compose.ui.test.hasTestTag(tag)).fetchSemanticsNodes().size

}
