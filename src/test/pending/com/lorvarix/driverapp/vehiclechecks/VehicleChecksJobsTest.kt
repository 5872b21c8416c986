package com.lorvarix.driverapp.vehiclechecks

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.driverapp.vehicleassignment.ui.VehicleSearchActivity
import com.lorvarix.driverapp.vehiclechecks.defects.bottom_sheet.BottomSheetDefect
import com.lorvarix.driverapp.vehiclechecks.ui.VehicleChecksActivity
import com.lorvarix.driverapp.vehiclechecks.ui.VehicleChecksSubmissionFragment
import com.lorvarix.driverapp.vehiclechecks.uploads.PhotoUploadWorker
import com.lorvarix.driverapp.vehiclechecks.uploads.VehicleChecksUploadWorker
import com.lorvarix.driverapp.vehiclechecks.viewmodel.UploadProgressViewModel
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The vehicle checks jobs from the app's start, against the local server and the sample data
 * (vehicle 2001 entitled for customer 501, template "Daily walkaround": Tyres, Lights, Horn).
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VehicleChecksJobsTest {
    private lateinit var start: AppStart
    private var controller: ActivityController<VehicleChecksActivity>? = null

    @Before
    fun setUp() {
        start = AppStart()
        network(NetworkCapabilities.TRANSPORT_WIFI)
        signIn(start)
    }

    /** The device's network: Wi-Fi is online for the app, Ethernet is not. */
    private fun network(transport: Int) {
        val connectivity = start.app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        start.stop()
    }

    private val vch get() = start.server.data.getAsJsonObject("vehicleChecks")

    /** VehicleChecksActivity for vehicle 2001, as the vehicle search opens it. */
    private fun openChecks(extras: Intent.() -> Unit = {}): VehicleChecksActivity {
        val intent = Intent(start.app, VehicleChecksActivity::class.java)
            .putExtra("asset_id", "2001").putExtra("customerId", "501")
            .putExtra("asset_name", "Van 12").putExtra("asset_type", "van")
            .putExtra("asset_registration", "LV12 ABC").putExtra("asset_untracked_vehicle", false)
            .apply(extras)
        controller = Robolectric.buildActivity(VehicleChecksActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun VehicleChecksActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun VehicleChecksActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    private fun Fragment.find(id: Int): View = requireView().findViewById(id)

    /** Open defects and template loaded; the start button starts the only template. */
    private fun startCheck(activity: VehicleChecksActivity) {
        val button = activity.current().find(R.id.btnConfirmAction)
        start.idleUntil { button.isEnabled }
        button.performClick()
        start.idleUntil { activity.destination() == R.id.vchCheckFragment && activity.current().view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
    }

    private fun VehicleChecksActivity.choose(state: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the double-tap guard
        current().find(R.id.defectStateSelector).findViewById<View>(state).performClick()
        start.idleUntil { true }
    }

    private fun VehicleChecksActivity.sheet(): BottomSheetDefect? =
        supportFragmentManager.fragments.filterIsInstance<BottomSheetDefect>().firstOrNull()

    /** The camera is the host's: a picture is written where the app asked for it. */
    private fun takePhoto(activity: VehicleChecksActivity) {
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "test.camera"; name = "Camera" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.sheet()!!.requireView().findViewById<android.widget.GridView>(R.id.photos).let { grid ->
            grid.adapter.getView(0, null, grid).findViewById<View>(R.id.thumbnail).performClick()
        }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("the camera was asked for a photo", request)
        val target = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM)!!
            .listFiles()!!.maxByOrNull { it.lastModified() }!!
        target.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        start.idleUntil { activity.sheet()!!.requireView().findViewById<android.widget.GridView>(R.id.photos).adapter.count > 1 }
    }

    /** Tyres: a defect with a note and a photo; Lights: not applicable; Horn: OK. */
    private fun answerChecklist(activity: VehicleChecksActivity, roadworthy: Boolean = true) {
        activity.choose(R.id.wrapperDefect)
        val sheet = activity.sheet()!!
        val save = sheet.requireView().findViewById<Button>(R.id.bAction)
        sheet.requireView().findViewById<android.widget.EditText>(R.id.eDescription).setText("Worn tread")
        sheet.requireView().findViewById<View>(if (roadworthy) R.id.roadWorthyWrapper else R.id.nonRoadWorthyWrapper).performClick()
        assertFalse("a defect of Tyres needs its photo", save.isEnabled)
        takePhoto(activity)
        assertTrue(save.isEnabled)
        save.performClick()
        start.idleUntil { activity.sheet() == null || !activity.sheet()!!.isAdded }
        activity.choose(R.id.wrapperNA)
        activity.choose(R.id.wrapperGood)
        activity.sheet()!!.requireView().findViewById<Button>(R.id.bAction).performClick()
        start.idleUntil { activity.sheet() == null || !activity.sheet()!!.isAdded }
    }

    private fun submit(activity: VehicleChecksActivity, roadworthy: Boolean = true) {
        activity.current().find(R.id.defectStateSave).findViewById<View>(R.id.bNextStep).performClick()
        start.idleUntil { activity.destination() == R.id.vehicleChecksSummaryFragment && activity.current().view != null }
        val summary = activity.current()
        summary.find(R.id.odometer).let { (it as android.widget.EditText).setText("12345") }
        summary.find(if (roadworthy) R.id.roadWorthyWrapper else R.id.nonRoadWorthyWrapper).performClick()
        val submit = summary.find(R.id.subLayout).findViewById<Button>(R.id.btnConfirmAction)
        assertTrue(submit.isEnabled)
        submit.performClick()
        start.idleUntil { activity.destination() == R.id.vehicleChecksSubmissionFragment && vch.getAsJsonArray("checks").size() > 0 }
    }

    @Test
    fun job1_startCheck_fromTheEntitledVehiclesToOpenDefectsAndTemplates() {
        // the home's widget opens the vehicle search with the entitled vehicles
        val search = Robolectric.buildActivity(VehicleSearchActivity::class.java, Intent(start.app, VehicleSearchActivity::class.java)
            .putExtra("entitlement", true).putExtra("customerId", "501").putExtra("user_action", "action_vehicle_check")).setup().get()
        var row: View? = null
        start.idleUntil {
            row = search.window.decorView.findViewById<RecyclerView>(R.id.recyclerView)?.findViewById(R.id.searchItemLayout)
            row != null
        }
        row!!.performClick()
        val next = startedActivity(start, VehicleChecksActivity::class.java.name)
        assertEquals("2001", next.getStringExtra("asset_id"))
        controller = Robolectric.buildActivity(VehicleChecksActivity::class.java, next).setup()
        val activity = controller!!.get()
        start.idleUntil { (activity.current().view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals("the open defect of the data file", 1, activity.current().find(R.id.recyclerView).let { (it as RecyclerView).adapter!!.itemCount })
        startCheck(activity)
        assertEquals(R.id.vchCheckFragment, activity.destination())
    }

    @Test
    fun job2_checklist_statesCategoriesAndLeaveConfirmation() {
        val activity = openChecks()
        startCheck(activity)
        activity.choose(R.id.wrapperNA)
        activity.current().find(R.id.menuCategories).performClick()
        assertNotNull("the categories sheet", ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().dismiss()
        activity.onBackPressedDispatcher.onBackPressed()
        val leave = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(leave.isShowing)
        leave.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        start.idleUntil { activity.destination() == R.id.vchOpenDefectsFragment }
    }

    @Test
    fun job3_job4_defectWithPhoto_submitted_resultScreen() {
        val activity = openChecks()
        startCheck(activity)
        answerChecklist(activity, roadworthy = false)
        submit(activity, roadworthy = false)
        val check = vch.getAsJsonArray("checks")[0].asJsonObject
        assertEquals("CRITICAL_FAIL", check["checkResult"].asString)
        val tyres = check.getAsJsonArray("checks")[0].asJsonObject.getAsJsonArray("issues")[0].asJsonObject
        assertEquals("i-tyres", tyres["issueId"].asString)
        assertEquals(1, tyres.getAsJsonObject("defect").getAsJsonArray("photoIds").size())
        assertTrue(activity.current() is VehicleChecksSubmissionFragment)
        activity.current().find(R.id.bDone).performClick()
        assertTrue("done returns to the home", activity.isFinishing)
        startedActivity(start, "com.lorvarix.driverapp.designv2.home.ui.ComposeActivity")
    }

    private fun params(input: Data, attempt: Int = 0) = WorkerParameters(
        UUID.randomUUID(), input, listOf("UploadVehicleChecks", "1_1_i-tyres"), WorkerParameters.RuntimeExtras(), attempt, 0,
        SynchronousExecutor(), WorkManagerTaskExecutor(SynchronousExecutor()), WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }
    )

    @Test
    fun job5_uploads_sendWhatWasNotSent() {
        val activity = openChecks()
        startCheck(activity)
        answerChecklist(activity)
        network(NetworkCapabilities.TRANSPORT_ETHERNET) // offline: the check and photo wait for their workers
        activity.current().find(R.id.defectStateSave).findViewById<View>(R.id.bNextStep).performClick()
        start.idleUntil { activity.current().view?.findViewById<View>(R.id.odometer) != null }
        (activity.current().find(R.id.odometer) as android.widget.EditText).setText("100")
        activity.current().find(R.id.roadWorthyWrapper).performClick()
        activity.current().find(R.id.subLayout).findViewById<Button>(R.id.btnConfirmAction).performClick()
        start.idleUntil { activity.destination() == R.id.vehicleChecksSubmissionFragment }
        network(NetworkCapabilities.TRANSPORT_WIFI)
        run {
            val lib = VehicleChecksLib.vehicleCheckList()
            val pending = UploadProgressViewModel(start.prefs)
            val counts = mutableListOf<Int>()
            CoroutineScope(Dispatchers.Main).launch { pending.uploadPending.collect { counts.add(it) } }
            pending.shouldDisplayPendingUploads(null)
            start.idleUntil { counts.isNotEmpty() }
            assertEquals("the check and its photo wait", 2, counts.last())
            val check = runBlocking { lib.getAllVehicleChecks() }.single()
            val input = Data.Builder().putString("assetId", check.assetId).putString("checkTemplateId", check.checkTemplateId)
                .putString("submittedDate", check.submittedDate).build()
            val photo = runBlocking { lib.getAllPhotosToUpload() }.single()
            val photoInput = Data.Builder().putAll(input).putString(photo.issueId, photo.photoIds.single()).build()
            assertEquals(ListenableWorker.Result.success(Data.Builder().putAll(input).build()),
                runBlocking { VehicleChecksUploadWorker(start.app, params(input)).doWork() })
            assertTrue(runBlocking { PhotoUploadWorker(start.app, params(photoInput)).doWork() } is ListenableWorker.Result.Success)
            assertEquals(1, vch.getAsJsonArray("checks").size())
            assertEquals(1, vch.getAsJsonObject("images").size())
            counts.clear()
            pending.retrieveVehicleCheckUploads()
            start.idleUntil { counts.isNotEmpty() && counts.last() == 0 }
        }
    }

    @Test
    fun job6_vehiclePage_showsHistoryOfLastCheck() {
        val activity = openChecks()
        startCheck(activity)
        answerChecklist(activity)
        submit(activity)
        val last = runBlocking { VehicleChecksLib.vehicleCheckList().getLatestVehicleCheck("2001") }!!
        controller?.pause()?.stop()?.destroy()
        val page = openChecks {
            putExtra("asset_expand_last_vch", true)
            putExtra("latest_completed_vehicle_check_time", last.submittedDate)
        }
        start.idleUntil { (page.current().view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) >= 2 }
        val list = page.current().find(R.id.recyclerView) as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue("the submitted check is a row of the vehicle page",
            rows.any { row -> row.findViewById<android.widget.TextView>(R.id.date)?.text?.contains("defect") == true })
    }
}
