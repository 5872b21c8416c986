/*
 * Tests the checks library's rules inside a started, signed-in app. It maps an IssueDTO to its
 * stored form, runs the two upload workers at attempts either side of the retry limit, and runs
 * the expiry sweep for stored checks. The workers are built with hand-made WorkerParameters and
 * run once through doWork, so no WorkManager scheduling is involved. Results are read back from
 * the local server's JSON data or from the library's stored checks.
 */
package com.lorvarix.driverapp.vehiclechecks

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.driverapp.utility.getDateFromEpochTime
import com.lorvarix.driverapp.vehiclechecks.repository.VehicleCheckMonitorRepositoryImpl
import com.lorvarix.driverapp.vehiclechecks.uploads.PhotoUploadWorker
import com.lorvarix.driverapp.vehiclechecks.uploads.VehicleChecksUploadWorker
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.lorvarix.vehiclechecks.model.IssueDTO
import com.lorvarix.vehiclechecks.model.Notes
import com.lorvarix.vehiclechecks.model.Photo
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The rules the checks rest on: which photo and note requirements an item keeps, the upload retry
 * limits from remote config, and the removal of checks older than the configured days.
 */
@RunWith(StartRunner::class)
class VehicleChecksRulesTest {
    /**
     * Rebuilt in every setUp.
     */
    private lateinit var start: AppStart

    @Before
    fun setUp() {
        start = AppStart()
        signIn(start)
    }

    @After
    fun tearDown() = start.stop()

    @Test
    fun itemKeepsOnlyKnownPhotoAndNoteRequirements() {
        // Only the photo and notes requirements vary; the other fields are fixed.
        fun issue(photo: String?, notes: String?) =
            IssueDTO("d", "i", "n", null, null, Photo(photo), Notes(notes, "NUMERIC"), "cl").toIssueDB()
        val known = issue("IF_DEFECT", "REQUIRED")
        assertEquals("IF_DEFECT", known.photo?.photoRequirement)
        assertEquals("REQUIRED", known.notes?.notesRequirement)
        // Values outside the known set, including "if_defect" in lower case, leave photo and notes
        // null.
        val unknown = issue("sometimes", "if_defect")
        assertNull(unknown.photo)
        assertNull(unknown.notes)
    }

    /**
     * Only submittedDate varies, and every check is for asset 2001 with template t-daily.
     */
    private fun check(submitted: String) = VehicleCheckRequestDTO(
        "2001", "PASS", "t-daily", "Daily walkaround", "Dana", emptyList(), null, 0.0, 0.0, 10, null,
        submitted, true, false, "VAN", "", "0"
    )

    /**
     * attempt becomes the worker's runAttemptCount. Both updaters return futures that are already
     * complete, so progress and foreground updates never wait.
     */
    private fun params(input: Data, attempt: Int) = WorkerParameters(
        UUID.randomUUID(), input, listOf("UploadVehicleChecks", "1_1_i"), WorkerParameters.RuntimeExtras(), attempt, 0,
        SynchronousExecutor(), WorkManagerTaskExecutor(SynchronousExecutor()), WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }
    )

    @Test
    fun uploadsStopAfterTheRemoteRetryLimit() {
        val lib = VehicleChecksLib.vehicleCheckList()
        val check = check(getDateFromEpochTime(System.currentTimeMillis()))
        runBlocking { lib.insertCompletedVehicleCheckList(check, "km", "") }
        val input = Data.Builder().putString("assetId", check.assetId).putString("checkTemplateId", check.checkTemplateId)
            .putString("submittedDate", check.submittedDate).build()
        // upload_report_retry_limit and upload_image_retry_limit are 5 in the defaults
        assertEquals(ListenableWorker.Result.failure(), runBlocking { VehicleChecksUploadWorker(start.app, params(input, 6)).doWork() })
        assertEquals(0, start.server.data.getAsJsonObject("vehicleChecks").getAsJsonArray("checks").size())
        // The photo input maps the issue id "i-tyres" to a file path; at attempt 6 this worker
        // also returns failure.
        val photo = Data.Builder().putAll(input).putString("i-tyres", "/nowhere.jpg").build()
        assertEquals(ListenableWorker.Result.failure(), runBlocking { PhotoUploadWorker(start.app, params(photo, 6)).doWork() })
        // within the limit the check is sent
        assertTrue(runBlocking { VehicleChecksUploadWorker(start.app, params(input, 5)).doWork() } is ListenableWorker.Result.Success)
        assertEquals(1, start.server.data.getAsJsonObject("vehicleChecks").getAsJsonArray("checks").size())
    }

    @Test
    fun checksOlderThanTheConfiguredDaysAreRemoved() {
        val lib = VehicleChecksLib.vehicleCheckList()
        // 24 × 60 × 60 × 1000 = 86,400,000 ms in a day.
        val day = 24L * 60 * 60 * 1000
        // 31 days old is past the 30-day limit and is removed; the check at 29 days stays.
        val old = check(getDateFromEpochTime(System.currentTimeMillis() - 31 * day))
        val recent = check(getDateFromEpochTime(System.currentTimeMillis() - 29 * day))
        runBlocking {
            lib.insertCompletedVehicleCheckList(old, "km", "")
            lib.insertCompletedVehicleCheckList(recent, "km", "")
            // driverapp_android_delete_vehicle_checks_older_than_days is 30 in the defaults
            VehicleCheckMonitorRepositoryImpl(start.app).checkSubmissionExpiryAndClear("2001")
        }
        // Polls, since the removal may finish after the sweep call returns.
        start.idleUntil { runBlocking { lib.getAllVehicleChecks() }.size == 1 }
        // The one check left is the recent one.
        assertEquals(recent.submittedDate, runBlocking { lib.getAllVehicleChecks() }.single().submittedDate)
    }
}
