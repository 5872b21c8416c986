/*
 * Drives the vehicle-checks screens as a driver would, from a signed-in app against the local
 * server's sample data. setUp builds an AppStart, marks the app online, turns on the feature flag
 * and signs in. Each test then opens VehicleChecksActivity, either directly through openChecks or
 * through the home and the vehicle search. Most tests go on through startCheck, answerChecklist
 * and submit, then assert on the JSON that the server received, read through vch. Loading,
 * navigation and uploads finish asynchronously, so every step waits with start.idleUntil on a
 * condition. controller holds the last activity built, so tearDown can destroy it before the app
 * stops.
 */
package com.lorvarix.driverapp.vehiclechecks

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.start.setOnline
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.driverapp.vehicleassignment.ui.VehicleSearchActivity
import com.lorvarix.driverapp.vehiclechecks.adapter.PhotoAdditionAdapter
import com.lorvarix.driverapp.vehiclechecks.defects.bottom_sheet.BottomSheetDefect
import com.lorvarix.driverapp.vehiclechecks.ui.VehicleChecksActivity
import com.lorvarix.driverapp.vehiclechecks.ui.VehicleChecksSubmissionFragment
import com.lorvarix.driverapp.vehiclechecks.viewmodel.UploadProgressViewModel
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

/**
 * The vehicle checks jobs from the app's start, against the local server and the sample data
 * (vehicle 2001 entitled for customer 501, template "Daily walkaround": Tyres, Lights, Horn).
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VehicleChecksJobsTest {
    /**
     * Rebuilt in every setUp; StartRunner gives each test method its own sandbox.
     */
    private lateinit var start: AppStart
    /**
     * Null until a test builds a VehicleChecksActivity; the safe calls in tearDown then skip it.
     */
    private var controller: ActivityController<VehicleChecksActivity>? = null

    @Before
    fun setUp() {
        start = AppStart()
        // The network state and the remote flag are set before signIn runs, so the sign-in and the
        // vehicle list fetch already see them.
        setOnline(start.app, true)
        start.remoteConfig(mapOf("feature_vehicle_checks" to "true"))
        signIn(start)
    }

    @After
    fun tearDown() {
        // The activity goes pause, stop, destroy before start.stop(), so the app is not shut down
        // under a live activity.
        controller?.pause()?.stop()?.destroy()
        start.stop()
    }

    /**
     * A getter re-reads the server data on every use, so conditions polled by idleUntil see
     * uploads that arrive later.
     */
    private val vch get() = start.server.data.getAsJsonObject("vehicleChecks")

    /** VehicleChecksActivity for vehicle 2001, as the vehicle search opens it. */
    private fun openChecks(): VehicleChecksActivity {
        // job1 asserts that the vehicle search sends the same asset_id and customerId.
        val intent = Intent(start.app, VehicleChecksActivity::class.java)
            .putExtra("asset_id", "2001").putExtra("customerId", "501")
            .putExtra("asset_name", "Van 12").putExtra("asset_type", "van")
            .putExtra("asset_registration", "LV12 ABC").putExtra("asset_untracked_vehicle", false)
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // nav host's fragment has a view on return.
        controller = Robolectric.buildActivity(VehicleChecksActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * The primary navigation fragment of the NavHostFragment's child manager is the fragment of
     * the current destination; the !! fails the test when there is none.
     */
    private fun VehicleChecksActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Null while no destination is set, which never equals an R.id, so waits keep polling.
     */
    private fun VehicleChecksActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    private fun Fragment.find(id: Int): View = requireView().findViewById(id)

    /** Open defects and template loaded; the start button starts the only template. */
    private fun startCheck(activity: VehicleChecksActivity) {
        val button = activity.current().find(R.id.btnConfirmAction)
        start.idleUntil { button.isEnabled }
        button.performClick()
        // The destination switches before the checklist's RecyclerView is bound, so the wait needs
        // both conditions.
        start.idleUntil { activity.destination() == R.id.vchCheckFragment && activity.current().view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
    }

    private fun VehicleChecksActivity.choose(state: Int) {
        Thread.sleep(650) // past the double-tap guard (600 ms of the device's time)
        // The main looper's clock is separate from wall time: idleFor moves it on 1 s so delayed
        // main-thread tasks run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // state is one of the selector's children: wrapperDefect, wrapperNA or wrapperGood.
        current().find(R.id.defectStateSelector).findViewById<View>(state).performClick()
        // A condition that is true at once just drains the work pending after the click.
        start.idleUntil { true }
    }

    /**
     * A dismissed sheet can stay in the fragment list for a moment, which is why callers also test
     * isAdded.
     */
    private fun VehicleChecksActivity.sheet(): BottomSheetDefect? =
        supportFragmentManager.fragments.filterIsInstance<BottomSheetDefect>().firstOrNull()

    /** The camera is the host's: a picture is written where the app asked for it. */
    private fun takePhoto(activity: VehicleChecksActivity) {
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the app's camera intent resolve on
        // the host.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "test.camera"; name = "Camera" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        // Both permissions are granted on the application before the thumbnail is clicked.
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.sheet()!!.requireView().findViewById<android.widget.GridView>(R.id.photos).let { grid ->
            grid.adapter.getView(0, null, grid).findViewById<View>(R.id.thumbnail).performClick()
        }
        // Null when the click started nothing, which the assertion reports.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("the camera was asked for a photo", request)
        // The newest file in the app's DCIM folder is taken as the one the app created for the
        // camera to fill; the !! calls fail if the folder is missing or empty.
        val target = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM)!!
            .listFiles()!!.maxByOrNull { it.lastModified() }!!
        // Writes a real 64×48 JPEG into that file, where a camera would.
        target.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result carries an empty Intent: the picture travels through the file, not through
        // extras.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        // Done once the grid holds more than one item after the photo is added.
        start.idleUntil { activity.sheet()!!.requireView().findViewById<android.widget.GridView>(R.id.photos).adapter.count > 1 }
    }

    /** Tyres: a defect with a note and a photo; Lights: not applicable; Horn: OK. */
    private fun answerChecklist(activity: VehicleChecksActivity, roadworthy: Boolean = true) {
        // The first item is Tyres, so the defect sheet opens for it.
        activity.choose(R.id.wrapperDefect)
        val sheet = activity.sheet()!!
        val save = sheet.requireView().findViewById<Button>(R.id.bAction)
        sheet.requireView().findViewById<android.widget.EditText>(R.id.eDescription).setText("Worn tread")
        // The roadworthy flag decides the outcome: job3 expects the not-roadworthy choice to give
        // CRITICAL_FAIL and safeToDrive false.
        sheet.requireView().findViewById<View>(if (roadworthy) R.id.roadWorthyWrapper else R.id.nonRoadWorthyWrapper).performClick()
        // Even with a note and roadworthiness set, saving stays disabled until the photo exists.
        assertFalse("a defect of Tyres needs its photo", save.isEnabled)
        takePhoto(activity)
        assertTrue(save.isEnabled)
        save.performClick()
        start.idleUntil { activity.sheet() == null || !activity.sheet()!!.isAdded }
        activity.choose(R.id.wrapperNA)
        activity.choose(R.id.wrapperGood)
        // Choosing OK also opens a sheet whose action button confirms it, while not applicable
        // needs no confirmation.
        activity.sheet()!!.requireView().findViewById<Button>(R.id.bAction).performClick()
        start.idleUntil { activity.sheet() == null || !activity.sheet()!!.isAdded }
    }

    private fun submit(activity: VehicleChecksActivity, roadworthy: Boolean = true) {
        // The next-step button sits inside the defectStateSave container.
        activity.current().find(R.id.defectStateSave).findViewById<View>(R.id.bNextStep).performClick()
        start.idleUntil { activity.destination() == R.id.vehicleChecksSummaryFragment && activity.current().view != null }
        val summary = activity.current()
        summary.find(R.id.odometer).let { (it as android.widget.EditText).setText("12345") }
        summary.find(if (roadworthy) R.id.roadWorthyWrapper else R.id.nonRoadWorthyWrapper).performClick()
        val submit = summary.find(R.id.subLayout).findViewById<Button>(R.id.btnConfirmAction)
        // The submit button is expected to be enabled once the odometer and roadworthiness are
        // filled in.
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Waits for both the submission screen and at least one check on the server.
        start.idleUntil { activity.destination() == R.id.vehicleChecksSubmissionFragment && vch.getAsJsonArray("checks").size() > 0 }
    }

    @Test
    fun job1_startCheck_fromTheHomeWidgetThroughTheVehicleSearchToOpenDefectsAndTemplates() {
        // the home's vehicle-check widget opens the vehicle search with the entitled vehicles
        click(home(), "vehicleChecksWidget")
        // The activity the home asked to start is built by hand, because Robolectric only records
        // started intents.
        val searchIntent = start.startedActivity(VehicleSearchActivity::class.java.name)
        val search = Robolectric.buildActivity(VehicleSearchActivity::class.java, searchIntent).setup().get()
        search.findViewById<android.widget.EditText>(R.id.text_input_editText).setText("Van")
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView creates its children only during layout, so each poll lays the tree out
        // before counting. The second child is the one tapped.
        start.idleUntil { layout(list); list.childCount > 1 }
        list.getChildAt(1).findViewById<View>(R.id.searchItemLayout).performClick()
        val next = start.startedActivity(VehicleChecksActivity::class.java.name)
        assertEquals("2001", next.getStringExtra("asset_id"))
        assertEquals("501", next.getStringExtra("customerId"))
        controller = Robolectric.buildActivity(VehicleChecksActivity::class.java, next).setup()
        val activity = controller!!.get()
        start.idleUntil { (activity.current().view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        // The sample data file has one open defect for this vehicle.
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
        // Back inside the checklist shows a leave confirmation dialog instead of leaving.
        activity.onBackPressedDispatcher.onBackPressed()
        val leave = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(leave.isShowing)
        // Confirming leaves the checklist and returns to the open-defects destination.
        leave.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        start.idleUntil { activity.destination() == R.id.vchOpenDefectsFragment }
    }

    @Test
    fun job3_job4_defectWithPhoto_submitted_resultScreen() {
        val activity = openChecks()
        startCheck(activity)
        answerChecklist(activity, roadworthy = false)
        submit(activity, roadworthy = false)
        // The first check the server received.
        val check = vch.getAsJsonArray("checks")[0].asJsonObject
        assertEquals("CRITICAL_FAIL", check["checkResult"].asString)
        // First item (Tyres), first issue.
        val tyres = check.getAsJsonArray("checks")[0].asJsonObject.getAsJsonArray("issues")[0].asJsonObject
        assertEquals("i-tyres", tyres["issueId"].asString)
        assertFalse("a Not roadworthy defect is not safe to drive", tyres.getAsJsonObject("defect")["safeToDrive"].asBoolean)
        // single() fails unless the defect has exactly one photo id.
        val photoId = tyres.getAsJsonObject("defect").getAsJsonArray("photoIds").single().asString
        assertTrue(activity.current() is VehicleChecksSubmissionFragment)
        // the photo goes up from the upload queue once its delay has passed
        start.idleUntil { vch.getAsJsonObject("images").has(photoId) }
    }

    @Test
    fun job3_defectSheetSwipedAway_dropsThePhotoTakenInIt() {
        val activity = openChecks()
        startCheck(activity)
        activity.choose(R.id.wrapperDefect)
        takePhoto(activity)
        val grid = activity.sheet()!!.requireView().findViewById<android.widget.GridView>(R.id.photos)
        // The photo's path is read from the grid's adapter so its file can be checked after the
        // sheet goes.
        val photo = java.io.File((grid.adapter as PhotoAdditionAdapter).photos.single())
        assertTrue(photo.exists())
        // Cancelling the dialog stands for swiping the sheet away without saving.
        activity.sheet()!!.dialog!!.cancel()
        start.idleUntil { activity.sheet() == null || !activity.sheet()!!.isAdded }
        assertFalse("a photo of an unsaved defect is not kept", photo.exists())
    }

    @Test
    fun job4_summary_odometerEditAfterReturningToTheApp() {
        val activity = openChecks()
        startCheck(activity)
        answerChecklist(activity)
        activity.current().find(R.id.defectStateSave).findViewById<View>(R.id.bNextStep).performClick()
        start.idleUntil { activity.destination() == R.id.vehicleChecksSummaryFragment && activity.current().view != null }
        val summary = activity.current()
        val odometer = summary.find(R.id.odometer) as android.widget.EditText
        // The odometer is emptied before the app goes to the background and refilled after it
        // returns.
        odometer.setText("")
        summary.find(R.id.roadWorthyWrapper).performClick()
        // A background-and-return round trip on the same activity instance.
        controller!!.pause().stop().start().resume() // the driver switches to another app and back
        start.idleUntil { true }
        odometer.setText("12345")
        // The button reacting to text typed after resume shows the summary's listeners survived
        // the round trip.
        assertTrue(summary.find(R.id.subLayout).findViewById<Button>(R.id.btnConfirmAction).isEnabled)
    }

    @Test
    fun job5_uploads_sendWhatWasNotSent() {
        val activity = openChecks()
        startCheck(activity)
        answerChecklist(activity)
        // Offline is set before leaving the checklist, so both the check and its photo are queued
        // rather than sent.
        setOnline(start.app, false) // offline: the check and photo wait for their workers
        activity.current().find(R.id.defectStateSave).findViewById<View>(R.id.bNextStep).performClick()
        start.idleUntil { activity.current().view?.findViewById<View>(R.id.odometer) != null }
        (activity.current().find(R.id.odometer) as android.widget.EditText).setText("100")
        activity.current().find(R.id.roadWorthyWrapper).performClick()
        activity.current().find(R.id.subLayout).findViewById<Button>(R.id.btnConfirmAction).performClick()
        start.idleUntil { activity.destination() == R.id.vehicleChecksSubmissionFragment }
        // The view model is built directly on the app's prefs, outside any screen.
        val pending = UploadProgressViewModel(start.prefs)
        val counts = mutableListOf<Int>()
        // Collecting on Dispatchers.Main delivers each count through the main looper, which
        // idleUntil runs.
        CoroutineScope(Dispatchers.Main).launch { pending.uploadPending.collect { counts.add(it) } }
        pending.shouldDisplayPendingUploads(null)
        start.idleUntil { counts.isNotEmpty() }
        // 2 = the check plus its one photo, and the server still has no checks.
        assertEquals("the check and its photo wait", 2, counts.last())
        assertEquals(0, vch.getAsJsonArray("checks").size())
        // back online (the host tells WorkManager's network callbacks): the queued workers send both
        setOnline(start.app, true)
        // WorkManager counts the check's 30 s delay on the wall clock, and posts its wake-up to the main looper
        start.idleUntil(60) {
            // Each poll also moves the main looper's clock on 5 s so delayed posts run; with 60
            // passed to idleUntil, the 30 s delay can pass within the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // Waits for exactly one check and one image.
            vch.getAsJsonArray("checks").size() == 1 && vch.getAsJsonObject("images").size() == 1
        }
        val tyres = vch.getAsJsonArray("checks")[0].asJsonObject.getAsJsonArray("checks")[0].asJsonObject.getAsJsonArray("issues")[0].asJsonObject
        // answerChecklist chose roadworthy here, so the defect is marked safe to drive.
        assertTrue("a Roadworthy defect is safe to drive", tyres.getAsJsonObject("defect")["safeToDrive"].asBoolean)
        // Cleared so that only counts emitted after the next call satisfy the wait.
        counts.clear()
        pending.retrieveVehicleCheckUploads()
        // Done when the latest count reaches 0, nothing left to upload.
        start.idleUntil { counts.isNotEmpty() && counts.last() == 0 }
    }

    @Test
    fun job6_vehiclePage_fromTheHomesLastCheck_showsTheHistory() {
        val activity = openChecks()
        startCheck(activity)
        answerChecklist(activity)
        submit(activity)
        // done returns to the home, whose last-check widget opens the vehicle page
        activity.current().find(R.id.bDone).performClick()
        assertTrue(activity.isFinishing)
        val home = Robolectric.buildActivity(ComposeActivity::class.java, start.startedActivity(ComposeActivity::class.java.name)).setup().get()
        click(home, "Your last check")
        val pageIntent = start.startedActivity(VehicleChecksActivity::class.java.name)
        // The last-check widget asks for the last check to be expanded.
        assertTrue(pageIntent.getBooleanExtra("asset_expand_last_vch", false))
        // The finished checklist activity is destroyed before controller is pointed at the vehicle
        // page.
        controller?.pause()?.stop()?.destroy()
        controller = Robolectric.buildActivity(VehicleChecksActivity::class.java, pageIntent).setup()
        val page = controller!!.get()
        // At least two rows are expected, one of them the submitted check.
        start.idleUntil { (page.current().view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) >= 2 }
        val list = page.current().find(R.id.recyclerView) as RecyclerView
        layout(list)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue("the submitted check is a row of the vehicle page",
            rows.any { row -> row.findViewById<android.widget.TextView>(R.id.date)?.text?.contains("defect") == true })
    }

    /**
     * Builds a fresh home activity on each call.
     */
    private fun home(): ComposeActivity =
        Robolectric.buildActivity(ComposeActivity::class.java, Intent(start.app, ComposeActivity::class.java)).setup().get()

    private fun layout(view: View) {
        // A fixed, exact pixel size, so that layout runs without a real window.
        view.rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.rootView.layout(0, 0, 1080, 2000)
    }

    /**
     * Depth-first search of the view tree for the first ViewRootForTest, which Compose's root view
     * implements; null when the tree holds none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /** Clicks the home's node that carries [label] (a text or a test tag), once it shows. */
    private fun click(home: Activity, label: String) {
        // A node matches on its test tag, or on any of its text parts equal to label.
        fun SemanticsNode.has() = config.getOrNull(SemanticsProperties.TestTag) == label ||
            config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
        var node: SemanticsNode? = null
        start.idleUntil {
            // Re-queried on each pass, since the composition may not yet hold the node. The merged
            // tree is searched, and only nodes with a click action count.
            node = composeRoot(home.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
                ?.firstOrNull { it.has() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            node != null
        }
        // Invokes the node's click action directly rather than sending touch events.
        node!!.config[SemanticsActions.OnClick].action!!()
    }
}
