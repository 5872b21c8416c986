package com.lorvarix.driverapp.ontime.task

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lordatia.doodlecanvaslibrary.DoodleCanvas
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.JobScreens
import com.lorvarix.driverapp.ontime.photoFile
import com.lorvarix.driverapp.ontime.sign
import com.lorvarix.driverapp.ontime.ui.OnTimeJobDetailsFragment
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.stubserver.JobsRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.annotation.Config

/**
 * Workflow tasks from the app's start: a delivery job of the workflow "wf-delivery"
 * (stubs/data/sample.json), the status action Complete (the workflow's "Deliver" with custom states
 * on) picked on the job's details, its seven tasks
 * (text, single choice, multiple choice, integer, decimal, photo, signature) answered on the task
 * page, required ones and numbers out of range holding Next back, the summary confirmed; the
 * workers send the answers, the photo and the signature, and the job moves to VISITED. Back goes
 * to the previous task; on the first it asks before leaving.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WorkflowTaskTest {
    private lateinit var start: AppStart
    private lateinit var screens: JobScreens

    @Before
    fun startApp() {
        screens = JobScreens.signedIn()
        start = screens.start
        // A delivery job the back office gave the driver, under way.
        JobsRoutes.putJob(start.server, JsonParser.parseString(
            """{"id":"job-7","jobNumber":"J-0007","title":"Harbour delivery","status":"IN_PROGRESS","personId":"1001",
               "customerName":"Portside Stores","address":"1 Harbour Street, Portside","scheduledStart":"@today 12:00",
               "assignee":{"personId":"1001","personName":"Dana Driver"},"info":{"orderNumbers":[]},
               "jobType":{"id":"jt-delivery","label":"Delivery","key":"DELIVERY","workflowId":"wf-delivery","statuses":[]},
               "statusHistory":[],"attachments":{"signature":null,"images":[]}}""").asJsonObject)
    }

    @After
    fun stop() = start.stop()

    /** The job's Action, then Complete: the first of the workflow's tasks. */
    private fun openTasks() {
        val list = screens.openJobs()
        start.idleUntil { "Harbour delivery" in screens.shownTitles(list) }
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recycler)
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.onTimeTitle)?.text == "Harbour delivery" }
            .findViewById<View>(R.id.onTimeJobContainer).performClick()
        start.idleUntil { (screens.current() as? OnTimeJobDetailsFragment)?.view?.findViewById<View>(R.id.action)?.isShown == true }
        val details = screens.current() as OnTimeJobDetailsFragment
        details.requireView().findViewById<View>(R.id.action).findViewById<View>(R.id.bNextStep).performClick()
        start.idleUntil { screens.activity.supportFragmentManager.findFragmentByTag("OnTimeJobActionBottomSheetFragment")?.view != null }
        val picker = screens.activity.supportFragmentManager.findFragmentByTag("OnTimeJobActionBottomSheetFragment")!!
        screens.pick(picker.requireView().findViewById(R.id.actionRecycler), R.id.actionName,
            "Deliver", start.app.getString(R.string.jobs_status_action_complete))
        start.idleUntil { screens.current() is JobWorkflowTaskFragment }
    }

    @Test
    fun aStatusChangeGoesThroughEveryKindOfTaskAndTheServerKeepsTheAnswers() {
        openTasks()
        // Text, required: Next waits for an answer.
        assertFalse(screens.enabled("jobWorkflowTaskNextButton"))
        screens.type(null, "Left with reception")
        next()
        // Single choice with "Other".
        assertFalse(screens.enabled("jobWorkflowTaskNextButton"))
        screens.tap("Reception")
        next()
        // Multiple choice, optional.
        screens.tap("Traffic")
        next()
        // Integer 1..50, decimal 0.5..500: out of range holds Next back.
        screens.type(null, "99")
        assertFalse(screens.enabled("jobWorkflowTaskNextButton"))
        screens.type(null, "12")
        next()
        screens.type(null, "0.2")
        assertFalse(screens.enabled("jobWorkflowTaskNextButton"))
        screens.type(null, "42.5")
        next()
        // Photo: the camera's part hands the file to the activity.
        assertFalse(screens.enabled("jobWorkflowTaskNextButton"))
        screens.activity.onPhotoAdded(photoFile(start, "IMG_delivery.jpg").absolutePath)
        screens.settle()
        screens.node("taskPhotoPickerThumbnailImage")
        next()
        // Signature: a stroke on the canvas and the receiver's name.
        sign(find(screens.activity.window.decorView)) { screens.settle() }
        screens.type(null, "Pat Receiver")
        next()

        // The summary, then confirm.
        screens.tap("singleActionBottomSheetActionButton")
        start.idleUntil(60) { JobsRoutes.job(start.server, "job-7")!!["status"].asString == "VISITED" }
        start.idleUntil(60) { start.server.data.getAsJsonObject("visitResults")?.has("job-7") == true }
        val sent = start.server.data.getAsJsonObject("visitResults").getAsJsonArray("job-7")[0].asJsonObject
        val byKey = sent.getAsJsonArray("taskAnswers").associate { it.asJsonObject["key"].asString to it.asJsonObject["value"].asJsonObject }
        assertEquals("Left with reception", byKey["t-note"]!!["stringValues"].asJsonArray[0].asString)
        assertEquals("Reception", byKey["t-place"]!!["stringValues"].asJsonArray[0].asString)
        assertEquals("Traffic", byKey["t-issues"]!!["stringValues"].asJsonArray[0].asString)
        assertEquals(12, byKey["t-parcels"]!!["integerValue"].asInt)
        assertEquals(42.5, byKey["t-weight"]!!["doubleValue"].asDouble, 0.0)
        assertEquals("VISITED", sent.getAsJsonArray("taskAnswers")[0].asJsonObject["onTransitionTo"].asString)
        // The photo and the signature reach the file store under the names the answers carry.
        val photoName = file(byKey["t-photo"]!!)
        assertEquals("eu-west-1", JsonParser.parseString(byKey["t-photo"]!!["blobValues"].asJsonArray[0].asString).asJsonObject["region"].asString)
        start.idleUntil(60) { JobsRoutes.`object`(start.server, "job-images", "image/$photoName") != null }
        val signed = file(byKey["t-sign"]!!)
        start.idleUntil(60) { JobsRoutes.`object`(start.server, "job-signatures", "signature/$signed") != null }
        assertNotNull(JobsRoutes.`object`(start.server, "job-signatures", "signature/$signed"))
        assertTrue(screens.current() !is JobWorkflowTaskFragment)
    }

    @Test
    fun backShowsTheAnswerGivenAndLeavingAsksFirst() {
        openTasks()
        screens.type(null, "Left with reception")
        next()
        // The back key on the second task: the first again, with its answer.
        back()
        start.idleUntil { screens.nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Left with reception" } }
        // On the first task, back asks before leaving: Continue stays, Leave goes back to the job.
        back()
        screens.tap(start.app.getString(R.string.jobs_continue))
        assertTrue(screens.current() is JobWorkflowTaskFragment)
        back()
        screens.tap(start.app.getString(R.string.jobs_leave))
        start.idleUntil { screens.current() is OnTimeJobDetailsFragment }
        assertEquals("IN_PROGRESS", JobsRoutes.job(start.server, "job-7")!!["status"].asString)
        assertNull(start.server.data.getAsJsonObject("visitResults")?.get("job-7"))
    }

    private fun back() {
        screens.activity.onBackPressedDispatcher.onBackPressed()
        screens.settle()
    }

    /** The stored file's name in an image or signature answer. */
    private fun file(value: com.google.gson.JsonObject) =
        JsonParser.parseString(value["blobValues"].asJsonArray[0].asString).asJsonObject["filename"].asString

    private fun next() {
        assertTrue("Next for " + screens.activity.getViewModel<WorkflowTaskViewModel>().answer.value, screens.enabled("jobWorkflowTaskNextButton"))
        screens.tap("jobWorkflowTaskNextButton")
    }

    private fun find(v: View): DoodleCanvas = if (v is DoodleCanvas) v else
        (0 until (v as ViewGroup).childCount).firstNotNullOf { i -> v.getChildAt(i).let { c -> if (c is DoodleCanvas || c is ViewGroup) runCatching { find(c) }.getOrNull() else null } }
}
