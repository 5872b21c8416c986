/*
 * Runs an in-memory AppDatabase, opened fresh before each test and closed after it. Main-thread
 * queries are allowed, so suspend DAO calls inside runBlocking need no other thread. One test
 * covers the journey-expense reads and writes that the mileage screens use: pending uploads, the
 * unclassified filter, the month read, submitted state and row replacement. The other covers the
 * workflow relations joining states, sub-statuses and tasks.
 */
package com.lorvarix.driverapp.database

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.driverapp.database.entity.State
import com.lorvarix.driverapp.database.entity.SubStatuses
import com.lorvarix.driverapp.database.entity.Task
import com.lorvarix.driverapp.database.entity.WorkflowTask
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app database (AppDatabase_Impl, version 14) with the rules the mileage and jobs screens read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseRulesTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // AppDatabase.moshi is a shared field, and it is filled before the database is built.
        AppDatabase.moshi = Moshi.Builder().build()
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    /**
     * Builds a 10 km unsubmitted journey whose start and end times are the same.
     */
    private fun journey(id: String, start: String, classification: String = "UNCLASSIFIED", modified: String = "2026-05-01T10:00:00.000") =
        JourneyExpense(id = id, startTime = start, endTime = start, classification = classification, lastModifiedTime = modified,
            state = "UNSUBMITTED", distanceKms = 10.0, submittedRate = null)

    /** A classification is pending until uploaded; the unclassified, month and submitted reads follow the columns. */
    @Test
    fun pendingUnclassifiedMonthAndSubmitted() = runBlocking {
        val dao = db.journeyExpenseDao()
        dao.insertAll(listOf(journey("a", "2026-05-03T08:00:00"), journey("b", "2026-05-20T09:00:00"),
            journey("c", "2026-04-30T23:00:00"), journey("m", "2026-05-04T10:00:00", "BUSINESS", modified = "")))
        // The arguments after the id are the classification, the modified time, the notes and the
        // purpose, as the assertion below shows.
        dao.updateClassification("a", "BUSINESS", "2026-05-21T10:00:00.000", "met client", "Client visit")
        dao.updateManualClassification("m", "PERSONAL", pendingUpdate = true)

        // Only the two rows just updated are pending. b and c were never touched.
        assertEquals(listOf("a", "m"), dao.getJourneyExpensesForUpload(true).map { it.id }.sorted())
        val a = dao.getJourneyExpense("a")
        assertEquals(listOf("BUSINESS", "Client visit", "met client", "2026-05-21T10:00:00.000"),
            listOf(a.classification, a.purposeOfTrip, a.notes, a.lastModifiedTime))
        // b is the only row that is still unclassified and inside the date range. c starts before
        // the range, and a and m have been classified.
        assertEquals(listOf("b"), dao.getFilteredJourneyExpenses("UNCLASSIFIED", "2026-05-01T00:00:00", "2026-05-31T23:59:59").map { it.id })
        // c belongs to the previous month and is left out. The order is asserted exactly, so any
        // change to the query's ordering shows up here.
        assertEquals(listOf("m", "b", "a"), dao.getJourneyExpenseByMonth("2026-05").map { it.id })

        dao.updateSubmissionState("a", "SUBMITTED")
        // Only a has been set to submitted, so it is the only row in the range that this read
        // returns.
        assertEquals(listOf("a"), dao.getJourneyExpensesSubmittedState("2026-05-01T00:00:00", "2026-05-31T23:59:59").map { it.id })
        // the upload's answer replaces the row, which is then no longer pending
        dao.insertAll(listOf(a.copy(state = "SUBMITTED", pendingUpdate = false)))
        assertEquals(listOf("m"), dao.getJourneyExpensesForUpload(true).map { it.id })
    }

    /** A workflow's states, a state's tasks and sub-statuses and a sub-status's tasks come back joined. */
    @Test
    fun workflowRelations() = runBlocking {
        val dao = db.workflow()
        dao.insert(WorkflowTask(id = "wf", label = "Delivery", savedDate = 5))
        // A state is linked to its tasks and sub-statuses through statusCode. A task's statusId
        // can name either a state's statusCode or a sub-status key, as t1 and t2 do.
        dao.insertStates(listOf(State(label = "Arrived", statusCode = "ARRIVED", workflowId = "wf"),
            State(label = "Done", statusCode = "DONE", workflowId = "wf")))
        dao.insertSubStatuses(listOf(SubStatuses(key = "late", label = "Late", statusCode = "ARRIVED", workflowId = "wf")))
        dao.insertTasks(listOf(Task(key = "t1", title = "Photo", statusId = "ARRIVED", workflowId = "wf"),
            Task(key = "t2", title = "Reason", statusId = "late", workflowId = "wf", isFirstTask = true)))

        // The states are sorted before comparing because the query's order is not asserted.
        assertEquals(listOf("ARRIVED", "DONE"), dao.getWorkFlowWithState("wf").states.map { it.statusCode }.sorted())
        assertEquals(listOf("t1"), dao.getStateWithTasks("ARRIVED").task.map { it.key })
        assertEquals(listOf("late"), dao.getStateWithSubStates("ARRIVED", "wf").subStatuses.map { it.key })
        val late = dao.getSubStatusWithTasks("late")
        assertEquals(listOf("t2"), late.task.map { it.key })
        // The isFirstTask flag must come back through the relation unchanged.
        assertEquals(true, late.task.single().isFirstTask)

        // Only the tasks are deleted, so the state is still found but its task list is empty.
        dao.deleteTasks("wf")
        assertEquals(0, dao.getStateWithTasks("ARRIVED").task.size)
    }
}
