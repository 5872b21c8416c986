package com.lorvarix.driverapp.ontime.task

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskSignature
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.task.workflow.request.CreateJobRequestDto
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.driverapp.ontime.signedInStart
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.type.JobStatus
import com.lorvarix.stubserver.JobsRoutes
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf

/**
 * Workflow tasks (issue 9, job 2): the workflow of a status action is fetched from the server, its
 * tasks are stepped through and answered, and confirming sends the answers, the photo and the
 * signature through the workers, then asks for the job's transition.
 */
@RunWith(StartRunner::class)
class WorkflowTaskTest {
    private lateinit var start: AppStart
    private lateinit var viewModel: WorkflowTaskViewModel

    @Before
    fun startApp() {
        start = signedInStart()
        val koin = KoinJavaComponent.getKoin()
        viewModel = WorkflowTaskViewModel(SavedStateHandle(), koin.get(), koin.get(), koin.get(), koin.get())
    }

    @After
    fun stopServer() = start.stop()

    private fun settle(seconds: Int = 30, done: () -> Boolean) = start.idleUntil(seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** A job created on the server through the app, as the job list would then hold it. */
    private fun createdJob(): JobResult {
        viewModel.createJob(
            CreateJobRequestDto("Harbour delivery", "Portside Stores", "1 Harbour Street, Portside",
                "2026-12-16T09:00Z", jobTypeId = "jt-delivery", orderNumbers = emptyList()),
        )
        settle { viewModel.jobCreated.value != null }
        val id = viewModel.jobCreated.value!!.jobId!!
        return JobResult("Job", null, "1 Harbour Street, Portside", "501", id, null, null, "Harbour delivery",
            "Portside Stores", viewModel.jobCreated.value!!.jobNumber, null, "1001", null, null, "2026-12-16T09:00Z",
            null, null, null, null, null, "00:30", null, JobStatus.IN_PROGRESS, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null)
    }

    private fun deliverTasks(job: JobResult): List<TaskDTO> {
        viewModel.retrieveTasksForWorkflowAndSave(start.app, "wf-delivery")
        settle { viewModel.workflow.value != null }
        // The action sheet lists the workflow's labels for the job's possible status changes.
        val labels = viewModel.retrieveCustomStatesFromWorkflow(start.app, job, viewModel.workflow.value)
        assertTrue(labels.contains("Deliver"))
        val state = viewModel.workflow.value!!.states.single { it.statusCode == "VISITED" }
        return viewModel.createFlowTaskSteps("Deliver", state.tasks!!).values.toList()
    }

    @Test
    fun aStatusChangeGoesThroughEveryKindOfTaskAndTheServerKeepsTheAnswers() {
        val job = createdJob()
        viewModel.getWorkflowIdForJob(job)
        val tasks = deliverTasks(job)
        assertEquals(
            listOf("FREE_TEXT_INFO_INPUT", "SINGLE_CHOICE_INPUT", "MULTIPLE_CHOICE_INPUT", "INTEGER_INFO_INPUT",
                "DOUBLE_INFO_INPUT", "IMAGE_INFO_INPUT", "SIGNATURE_INFO_INPUT"),
            tasks.map { it.taskHandler },
        )
        val photo = File(start.app.filesDir, "IMG_delivery.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val signature = File(start.app.filesDir, "signature.jpg").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        val answers = mapOf(
            "t-note" to TaskAnswer("t-note", "FREE_TEXT_INFO_INPUT", result = "Left with reception"),
            "t-place" to TaskAnswer("t-place", "SINGLE_CHOICE_INPUT", result = "Other", resultOther = "Back gate", isOtherOption = true),
            "t-issues" to TaskAnswer("t-issues", "MULTIPLE_CHOICE_INPUT", results = listOf("Traffic")),
            "t-parcels" to TaskAnswer("t-parcels", "INTEGER_INFO_INPUT", result = "12"),
            "t-weight" to TaskAnswer("t-weight", "DOUBLE_INFO_INPUT", result = "42.5"),
            "t-photo" to TaskAnswer("t-photo", "IMAGE_INFO_INPUT", results = listOf(photo.absolutePath)),
            "t-sign" to TaskAnswer("t-sign", "SIGNATURE_INFO_INPUT", signature = TaskSignature(signature.absolutePath, "Pat Receiver")),
        )
        // Step through the chain as the task page does: save the answer, then go to the next task.
        var task: TaskDTO? = viewModel.getFirstTask()
        val visited = mutableListOf<String>()
        while (task != null) {
            visited += task.key
            JobTaskWorkflowPageTaskSaved(answers[task.key], viewModel) { }(task)
            task = if (task.nextTaskKey.isNullOrBlank()) null else viewModel.task.value
        }
        assertEquals(answers.keys.toList(), visited)
        assertEquals(6, viewModel.workFlowProgressCount.value)

        // Confirm, as JobWorkflowTaskFragment.submitWorkflow does.
        viewModel.uuidGenerator.generateUUID()
        viewModel.uploadTaskAnswers(start.app)
        viewModel.uploadPhotos(start.app)
        viewModel.uploadSignature()
        viewModel.startJobTransition()

        settle(60) { start.server.data.getAsJsonObject("visitResults")?.has(job.id()) == true }
        val sent = start.server.data.getAsJsonObject("visitResults").getAsJsonArray(job.id())[0].asJsonObject
        val byKey = sent.getAsJsonArray("taskAnswers").associate { it.asJsonObject["key"].asString to it.asJsonObject["value"].asJsonObject }
        assertEquals("Left with reception", byKey["t-note"]!!["stringValues"].asJsonArray[0].asString)
        assertEquals("Back gate", byKey["t-place"]!!["stringValues"].asJsonArray[0].asString)
        assertEquals("Traffic", byKey["t-issues"]!!["stringValues"].asJsonArray[0].asString)
        assertEquals(12, byKey["t-parcels"]!!["integerValue"].asInt)
        assertEquals(42.5, byKey["t-weight"]!!["doubleValue"].asDouble, 0.0)
        assertEquals(1, byKey["t-photo"]!!["blobValues"].asJsonArray.size())
        assertEquals("VISITED", sent.getAsJsonArray("taskAnswers")[0].asJsonObject["onTransitionTo"].asString)
        assertEquals(com.lorvarix.driverapp.common.UIActions.TransitJob, viewModel.transitJob.value)
        // The photo and the signature reach the S3 stand-in under the names the answers carry.
        val uuid = viewModel.uuidGenerator.getLastGeneratedUUID()
        settle(60) { JobsRoutes.object(start.server, "job-images", "image/${uuid}_delivery.jpg") != null }
        settle(60) { JobsRoutes.object(start.server, "job-signatures", "signature/${uuid}_signature.jpg") != null }
        assertNotNull(JobsRoutes.object(start.server, "job-signatures", "signature/${uuid}_signature.jpg"))
    }
}
