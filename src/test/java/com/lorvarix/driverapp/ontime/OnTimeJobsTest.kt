/*
 * Drives the jobs screens end to end under Robolectric, signed in in @Before, with OnTimeActivity
 * opened through the driver and vehicle extras. The tests act through real views, dialogs found by
 * fragment tag, and Firebase messages handed to the messaging service. Results are read back from
 * the local stub server through JobsRoutes (job JSON and stored objects), from its log of received
 * GraphQL requests, and from the view model's cached job list. Helpers poll with start.idleUntil
 * rather than fixed waits. @After tears the activity down before stopping the start.
 */
package com.lorvarix.driverapp.ontime

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.database.entity.State
import com.lorvarix.driverapp.database.entity.SubStatuses
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.notifications.DriverAppFirebaseMessagingService
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.ontime.ui.OnTimeJobDetailsFragment
import com.lorvarix.driverapp.ontime.ui.OnTimeJobListFragment
import com.lorvarix.driverapp.ontime.utils.JobChangeAction
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.setOnline
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.stubserver.JobsRoutes
import com.lorvarix.usersettings.di.SettingsLibs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The jobs part from the app's start, signed in as the sample driver (person 1001, vehicle 2001) against
 * the local server and the sample data's jobs (job-1 and job-3 assigned, job-2 accepted, all today).
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OnTimeJobsTest {
    private lateinit var start: AppStart
    /**
     * Set only by tests that open OnTimeActivity through openJobsActivity or build it from the
     * notice intent; it stays null otherwise, and the safe-call chain in stop() then does nothing.
     */
    private var controller: ActivityController<OnTimeActivity>? = null

    @Before
    fun signIn() {
        start = AppStart()
        // The host's part: Firebase hands the device its messaging token.
        Robolectric.setupService(DriverAppFirebaseMessagingService::class.java).onNewToken("fcm-device-1")
        // Marked online before signing in; the offline test later turns the network off and on
        // through the same call.
        setOnline(start.app, true)
        start.signIn()
        // The stored user settings naming person 1001 are taken as the sign of a finished sign-in,
        // and every helper and server check here assumes that driver.
        start.idleUntil { SettingsLibs.settings().getUserSettings()?.personId == "1001" }
    }

    @After
    fun stop() {
        // Lifecycle steps run in Android's order, pause, then stop, then destroy.
        controller?.pause()?.stop()?.destroy()
        // The next test starts as a new process would: no AppSync client, cache or held mutations.
        com.lorvarix.driverapp.ontime.auth.AWSAppSyncClientImpl.resetClient()
        start.stop()
    }

    @Test
    fun jobListShowsTheDaysJobsAndReceivesAssignedOnes() {
        val list = openJobs()
        // openJobs has already waited for three rows. The ids come back sorted, so this order says
        // nothing about the row order.
        assertEquals(listOf("job-1", "job-2", "job-3"), shownJobIds(list))
        // The banner above the list tells of the assigned jobs.
        assertEquals(View.VISIBLE, list.requireView().findViewById<View>(R.id.tAssignedWrapper).visibility)
        // ASSIGNED jobs are received by the app as soon as they are listed: the driver's through the
        // driver mutation, the vehicle's through the vehicle mutation.
        start.idleUntil { status("job-1") == "RECEIVED" && status("job-3") == "RECEIVED" }
        // Only the vehicle mutation is checked in the request log; job-1's receipt is seen only
        // through its server status.
        assertTrue(requests().any { it.contains("updateVehicleJob") && it.contains("job-3") })

        // Another day from the date picker: the list query asks for that day, which has no jobs
        // (once the refreshes that the received jobs started have answered).
        pastRefreshThrottle()
        // Now plus 86,400,000 ms, the same clock time tomorrow, whose UTC date day() turns into
        // the yyyy-MM-dd looked for in the query.
        val tomorrow = System.currentTimeMillis() + 24 * 3600 * 1000L
        list.onTimeViewModel.setNewDate(tomorrow)
        // The view model must hold the new date before refreshData, or the refresh would ask for
        // the old day.
        start.idleUntil { list.onTimeViewModel.selectedDateInMillis.value == tomorrow }
        list.refreshData()
        // Both must hold: the request for tomorrow was sent, and its empty answer has replaced the
        // three rows.
        start.idleUntil { requests().any { it.contains("listJobsForDriver") && it.contains(day(tomorrow)) } && shownJobIds(list).isEmpty() }

        // The timed refresh asks the server again by itself.
        val before = requests().count { it.contains("listJobsForDriver") }
        // The test asks for no refresh after this, so a growing count can come only from the
        // timer.
        list.onTimeViewModel.setJobListRefreshTimerInterval(1)
        start.idleUntil { requests().count { it.contains("listJobsForDriver") } > before }
    }

    @Test
    fun jobDetailsShowTheJobAndItsDocuments() {
        val details = openDetails(openJobs(), "job-1")
        val view = details.requireView()
        // The details fill in after the fragment's view exists, so the customer name is waited for
        // and the other fields are read once it shows.
        start.idleUntil { view.findViewById<TextView>(R.id.customerName).text.toString() == "Acme Foods" }
        assertEquals("1 Market Street, Leeds", view.findViewById<TextView>(R.id.customerAddress).text.toString())
        assertEquals("Ring at the gate", view.findViewById<TextView>(R.id.noteValue).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.contactName).text.contains("Sam Porter"))
        // Each value stands under its title.
        assertEquals(listOf("Planned arrival", "Planned duration", "Customer", "Contact", "Order numbers", "Notes"),
            listOf(R.id.plannedArrival, R.id.plannedDuration, R.id.customerTitle, R.id.contactTitle, R.id.orderNumber, R.id.note)
                .map { view.findViewById<TextView>(it).text.toString() })

        // Documents from the jobs add-on service are listed; tapping one opens it.
        val documents = view.findViewById<android.view.ViewGroup>(R.id.documentsValues)
        // Exactly one document row for job-1 is waited for, since it comes from the add-on service
        // rather than with the job.
        start.idleUntil { documents.childCount == 1 }
        documents.getChildAt(0).performClick()
        val opened = shadowOf(start.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The opened intent carries the document's own URL from the sample data.
        assertEquals("https://documents.example/jobs/job-1/delivery-note.pdf", opened.dataString)
    }

    @Test
    fun statusActionsUpdateTheJobOnTheServer() {
        val details = openDetails(openJobs(), "job-2")
        // job-2 starts ACCEPTED, so Start is offered; confirmAction leaves the notes empty.
        confirmAction(details, "Start")
        start.idleUntil { status("job-2") == "IN_PROGRESS" }
        // asString fails on a missing or null actualStart, so this checks that the mutation set
        // it.
        assertNotNull(job("job-2")["actualStart"].asString)
        // The view model's cached copy must also reach IN_PROGRESS before the next action is
        // opened.
        start.idleUntil { details.onTimeViewModel.getCachedJob("job-2")?.status()?.name == "IN_PROGRESS" }

        // Complete ends at VISITED on the server, and its note is stored in info.driverNotes.
        confirmAction(details, "Complete", notes = "Left with reception")
        start.idleUntil { status("job-2") == "VISITED" }
        assertEquals("Left with reception", job("job-2")["info"].asJsonObject["driverNotes"].asString)
    }

    @Test
    fun photosAndSignatureAreStoredWithTheJob() {
        // The activity itself is kept because the camera and signature steps call its methods and
        // read its shadow.
        val activity = openJobsActivity()
        val details = openDetails(list(activity), "job-2")
        // The Start sheet is left open, and the photos and signature are added to it before it is
        // confirmed.
        val sheet = openAction(details, "Start")
        // The camera's part: a photo file handed back to the activity.
        activity.onPhotoAdded(photoFile(start, "photo-1.jpg").absolutePath)
        // The second photo through the grid's add cell, tapped as a finger would, which asks the camera.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "test.camera"; name = "Camera" } }
        // A camera app is registered for ACTION_IMAGE_CAPTURE and the permissions are granted, so
        // the add cell's tap can reach the camera intent.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // generateSequence stops at the first null, so each call drains and returns the actions of
        // all intents started for result since the last call.
        val asked = { generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent.action }.toList() }
        asked() // drops what the screens asked for before the tap
        val addGrid = sheet.requireView().findViewById<RecyclerView>(R.id.addPhotosRecycler)
        // The add cell is the second child, and its bounds must be laid out because the touch is
        // aimed at its centre.
        start.idleUntil { addGrid.childCount == 2 && addGrid.getChildAt(1).height > 0 }
        val cell = addGrid.getChildAt(1)
        // Down and up share one time and one point and are dispatched to the grid, so its own
        // touch handling turns them into a tap on the cell.
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            addGrid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cell.left + cell.width / 2f, cell.top + cell.height / 2f, 0))
        }
        start.idleUntil { true }
        // Exactly one start for result happened between the earlier drain and now, and it was a
        // chooser.
        assertEquals("the camera was asked for a photo", listOf(Intent.ACTION_CHOOSER), asked())
        // The second file, handed back as the camera would after the chooser.
        activity.onPhotoAdded(photoFile(start, "photo-2.jpg").absolutePath)
        // The signature: a stroke on the canvas and the signer's name.
        sheet.requireView().findViewById<View>(R.id.btn_sign).performClick()
        // The signature dialog is found by its fragment tag once its view exists.
        val signature = dialog(activity, "OnTimeJobSignature")
        sign(signature.requireView().findViewById(R.id.signatureCanvas)) { shadowOf(Looper.getMainLooper()).idle() }
        signature.requireView().findViewById<EditText>(R.id.nameInput).setText("Sam Porter")
        start.idleUntil { signature.requireView().findViewById<View>(R.id.btnConfirm).isEnabled }
        signature.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // The sheet is confirmed only after the signature dialog, so the job update carries both
        // photos and the signature.
        sheet.requireView().findViewById<View>(R.id.btnConfirm).performClick()

        // Uploads and the job update finish asynchronously, so both images and a signature object
        // must be on the server job before the store is checked.
        start.idleUntil { images("job-2").size() == 2 && signatureOf("job-2") != null }
        val sources = images("job-2").map { it.asJsonObject["source"].asJsonObject }
        // Each image's bucket and key must name an object that the stub server holds.
        sources.forEach { assertNotNull(JobsRoutes.`object`(start.server, it["bucket"].asString, it["key"].asString)) }
        assertEquals(listOf("eu-west-1", "eu-west-1"), sources.map { it["region"].asString })
        assertEquals("Sam Porter", signatureOf("job-2")!!["signerName"].asString)
        val signed = signatureOf("job-2")!!["source"].asJsonObject
        assertNotNull(JobsRoutes.`object`(start.server, signed["bucket"].asString, signed["key"].asString))
        // Attaching on the Start sheet still moves the job to IN_PROGRESS, like a plain Start.
        assertEquals("IN_PROGRESS", status("job-2"))

        // Removing the photo removes it from the job and the store.
        val photos = openPhotos(activity, "job-2")
        val grid = photos.requireView().findViewById<RecyclerView>(R.id.addPhotosRecycler)
        // Waits for a laid-out cell that has a delete icon; the first cell's icon is clicked.
        start.idleUntil { grid.childCount >= 1 && grid.getChildAt(0).findViewById<View>(R.id.deleteIcon) != null }
        grid.getChildAt(0).findViewById<View>(R.id.deleteIcon).performClick()
        photos.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        start.idleUntil { images("job-2").size() == 1 }
        // Gson compares JSON structurally, so the removed source is the one not equal to the
        // source still on the job.
        val removed = sources.first { it != images("job-2")[0].asJsonObject["source"] }
        assertEquals(null, JobsRoutes.`object`(start.server, removed["bucket"].asString, removed["key"].asString))
    }

    /** An action that a state's sub-statuses don't name sends no sub-status. */
    @Test
    fun anActionNoSubStatusNamesSendsNoSubStatus() {
        val activity = openJobsActivity()
        // The state map is written directly, with COMPLETE mapped to a VISITED state whose only
        // sub-status is keyed late, rather than loaded from server workflows.
        activity.getViewModel<WorkflowTaskViewModel>().jobChangeActionStatesMap[JobChangeAction.COMPLETE] = listOf(State(label = "Delivered",
            statusCode = "VISITED", subStatuses = listOf(SubStatuses(key = "late", label = "Late", statusCode = "VISITED"))))
        // The label passed is the complete action's string resource, as the sheet shows it.
        assertEquals(emptyMap<String, String>(), activity.setJobCustomStateInput(activity.getString(R.string.jobs_status_action_complete)))
    }

    @Test
    fun aJobAssignedOnTheServerAppearsInTheOpenList() {
        val list = openJobs()
        // scheduledStart is 16:00 UTC on day(now), and personId ties the job to the signed-in
        // driver.
        val job = JsonParser.parseString(
            """{"id":"job-9","jobNumber":"J-0009","title":"Urgent pickup","status":"ASSIGNED","personId":"1001",
               "customerName":"Late Co","address":"9 High Street, York","scheduledStart":"${day(System.currentTimeMillis())}T16:00:00.000Z",
               "jobType":{"id":"jt-collection","label":"Collection","workflowId":null,"statuses":[]}}""",
        ).asJsonObject
        // The driver's subscription is live (its long poll waits at the server) before the change.
        start.idleUntil { start.server.received.any { it.text().contains("onCreateJob(") && Regex("\"cursor\":\\d").containsMatchIn(it.text()) } }
        // The list's own receive of the assigned jobs has been answered, and the app's 1.5 s throttle
        // of subscription refreshes has passed.
        start.idleUntil { status("job-1") == "RECEIVED" && status("job-3") == "RECEIVED" }
        pastRefreshThrottle()
        // The server-side change that the subscription should carry to the open list.
        JobsRoutes.putJob(start.server, job)
        start.idleUntil { "job-9" in shownJobIds(list) }
        // The throttle is waited out again, so the removal's event is not folded into the refresh
        // that the put started.
        pastRefreshThrottle()
        JobsRoutes.removeJob(start.server, "job-2")
        start.idleUntil { "job-2" !in shownJobIds(list) }
    }

    @Test
    fun aJobPushNoticeOpensTheHomeToRefreshTheList() {
        val service = Robolectric.setupService(DriverAppFirebaseMessagingService::class.java)
        // UTC with a literal Z, the form in which the notices' scheduledStart is sent.
        val soon = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // A remove notice scheduled now, which falls within the days ahead and so is notified.
        service.onMessageReceived(
            RemoteMessage.Builder("driver@fcm").setMessageId("m1").setData(
                mapOf("type" to "job_remove", "jobIds" to "[\"job-2\"]", "jobTitle" to "Deliver tiles",
                    "scheduledStart" to soon.format(Date())),
            ).build(),
        )
        // Beyond the configured days ahead: no notice.
        service.onMessageReceived(
            RemoteMessage.Builder("driver@fcm").setMessageId("m2").setData(
                mapOf("type" to "job_assign", "jobIds" to "[\"job-7\"]",
                    "scheduledStart" to soon.format(Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000))),
            ).build(),
        )
        val notices = shadowOf(start.app.getSystemService(NotificationManager::class.java)).allNotifications
        // Only the first message made a notification.
        assertEquals(1, notices.size)
        // The saved intent of the notice's PendingIntent is what a tap would start.
        val tap = shadowOf(notices[0].contentIntent).savedIntent
        assertEquals("refresh_ontime_job_list", tap.action)
        assertEquals("com.lorvarix.driverapp.designv2.home.ui.ComposeActivity", tap.component!!.className)

        // The tap: the home hands the notice on, with the driver and the vehicle, to the refreshed list.
        start.server.data.getAsJsonObject("home").getAsJsonObject("drivers").getAsJsonObject("1001").addProperty("tempVehicleId", "2001")
        // The server drops job-2 before the tap, so the refreshed list must show only job-1 and
        // job-3.
        JobsRoutes.removeJob(start.server, "job-2")
        // The home is built from the tap intent, and the OnTimeActivity intent it starts is then
        // read through start.startedActivity.
        Robolectric.buildActivity(ComposeActivity::class.java, tap).setup()
        val jobs = start.startedActivity(OnTimeActivity::class.java.name)
        assertEquals("refresh_ontime_job_list", jobs.action)
        assertEquals(listOf("1001", "2001"), listOf(jobs.getStringExtra("person_id"), jobs.getStringExtra("asset_id")))
        // Kept in controller so stop() tears this activity down as well.
        controller = Robolectric.buildActivity(OnTimeActivity::class.java, jobs).setup()
        // The list is the start destination once the jobs are fetched.
        start.idleUntil { (runCatching { current(controller!!.get()) }.getOrNull() as? OnTimeJobListFragment)?.let { shownJobIds(it) == listOf("job-1", "job-3") } == true }
    }

    @Test
    fun cancellingWithoutANoteIsRefusedAndNothingIsSent() {
        // job-2 is ACCEPTED, so Cancel job is offered.
        val details = openDetails(openJobs(), "job-2")
        val sheet = openAction(details, "Cancel job")
        // Confirmed with the notes field left empty.
        sheet.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(start.app.getString(R.string.jobs_notes_mandatory), ShadowToast.getTextOfLatestToast())
        start.idleUntil(2) { true }
        // No request in the log contains CANCELLED, and the server job keeps its status.
        assertTrue(requests().none { it.contains("CANCELLED") })
        assertEquals("ACCEPTED", status("job-2"))
    }

    @Test
    fun offlineTheActionShowsAtOnceAndIsSentLater() {
        val list = openJobs()
        val details = openDetails(list, "job-2")
        // Offline before the action, so its mutation cannot reach the server yet.
        setOnline(start.app, false)
        confirmAction(details, "Start")
        // Written to the app's cached list at once, while the server has not been told.
        start.idleUntil { list.onTimeViewModel.getCachedJob("job-2")?.status()?.name == "IN_PROGRESS" || cachedStatus(list) == "IN_PROGRESS" }
        // The server still holds ACCEPTED while the app already shows IN_PROGRESS.
        assertEquals("ACCEPTED", status("job-2"))
        setOnline(start.app, true)
        // Once back online, the held update reaches the server without another tap.
        start.idleUntil { status("job-2") == "IN_PROGRESS" }
    }

    // ---- helpers ----

    /** OnTimeViewModel refreshes on a subscription event at most once in 1.5 s: the next change waits that out. */
    private fun pastRefreshThrottle() {
        // 2000 ms from now leaves 500 ms beyond the 1.5 s throttle. The check reads the wall
        // clock, so the wait ends only once that much real time has passed.
        val quiet = System.currentTimeMillis() + 2000
        start.idleUntil { System.currentTimeMillis() > quiet }
    }

    /**
     * The last list the jobs flow emitted; null when nothing has been emitted yet or when job-2 is
     * not in it.
     */
    private fun cachedStatus(list: OnTimeJobListFragment): String? =
        list.onTimeViewModel.jobs.replayCache.lastOrNull()?.firstOrNull { it.id() == "job-2" }?.status()?.name

    /** OnTimeActivity as the home's jobs widget opens it (driver 1001, vehicle 2001). */
    private fun openJobsActivity(): OnTimeActivity {
        // The same extras the home passes on in the notice test.
        val intent = Intent(start.app, OnTimeActivity::class.java).putExtra("person_id", "1001").putExtra("asset_id", "2001")
        controller = Robolectric.buildActivity(OnTimeActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun openJobs(): OnTimeJobListFragment {
        val list = list(openJobsActivity())
        start.idleUntil { shownJobIds(list).size == 3 }
        return list
    }

    /**
     * The nav host's primary navigation fragment is the screen on top. The !! throws while there
     * is none, which is why the notice test wraps its call in runCatching.
     */
    private fun current(activity: OnTimeActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun list(activity: OnTimeActivity): OnTimeJobListFragment {
        // Both the destination and its view must exist before the rows are read.
        start.idleUntil { current(activity) is OnTimeJobListFragment && current(activity).view != null }
        val list = current(activity) as OnTimeJobListFragment
        start.idleUntil { shownJobIds(list).size == 3 }
        return list
    }

    /** The job ids of the rows the list shows. */
    private fun shownJobIds(list: OnTimeJobListFragment): List<String> {
        // With no view yet, this returns an empty list, so callers can poll it inside a wait.
        val recycler = list.view?.findViewById<RecyclerView>(R.id.recycler) ?: return emptyList()
        // An exact 1080 px width and an unspecified height let the RecyclerView lay out rows for
        // its whole content, not only a screen's worth.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        recycler.layout(0, 0, 1080, recycler.measuredHeight)
        val titles = (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(R.id.onTimeTitle)?.text?.toString() }
        // Shown titles are mapped back to ids through the view model's last emitted jobs. distinct
        // and sorted make the result independent of row order: rows for job-3 then job-1 give
        // [job-1, job-3].
        return list.onTimeViewModel.jobs.replayCache.lastOrNull().orEmpty().filter { it.title() in titles }.map { it.id() }.distinct().sorted()
    }

    private fun openDetails(list: OnTimeJobListFragment, id: String): OnTimeJobDetailsFragment {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The row is found by the cached job's title, since rows show titles and not ids; first
        // throws if no laid-out row has that title.
        val title = list.onTimeViewModel.getCachedJob(id)!!.title()
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.onTimeTitle)?.text == title }
        // The click goes to the row's container view.
        row.findViewById<View>(R.id.onTimeJobContainer).performClick()
        val activity = list.requireActivity() as OnTimeActivity
        start.idleUntil { current(activity) is OnTimeJobDetailsFragment && current(activity).view != null }
        return current(activity) as OnTimeJobDetailsFragment
    }

    private fun dialog(activity: OnTimeActivity, tag: String): Fragment {
        // Waits until the fragment with that tag has a view, so the returned fragment can be
        // searched at once.
        start.idleUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag)!!
    }

    /** The details' action button, then the action picker's row with [label]: the confirm sheet. */
    private fun openAction(details: OnTimeJobDetailsFragment, label: String): Fragment {
        val activity = details.requireActivity() as OnTimeActivity
        // The action area must be shown before its next-step button is clicked.
        start.idleUntil { details.requireView().findViewById<View>(R.id.action).isShown }
        details.requireView().findViewById<View>(R.id.action).findViewById<View>(R.id.bNextStep).performClick()
        val picker = dialog(activity, "OnTimeJobActionBottomSheetFragment")
        val actions = picker.requireView().findViewById<RecyclerView>(R.id.actionRecycler)
        // Picker rows are bound after the sheet appears, so the wait lasts until one row shows the
        // label.
        start.idleUntil { (0 until actions.childCount).any { actions.getChildAt(it).findViewById<TextView>(R.id.actionName).text == label } }
        (0 until actions.childCount).map { actions.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.actionName).text == label }.performClick()
        // Picking an action opens the confirm sheet under its own tag.
        return dialog(activity, "OnTimeJobAction")
    }

    private fun confirmAction(details: OnTimeJobDetailsFragment, label: String, notes: String = "") {
        val sheet = openAction(details, label)
        // Notes are set on the sheet's EditText before confirming, and are empty by default.
        sheet.requireView().findViewById<EditText>(R.id.driverNotes).setText(notes)
        sheet.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // Any one of detached, removed or viewless counts as the sheet having closed.
        start.idleUntil { sheet.isDetached || !sheet.isAdded || sheet.view == null }
    }

    private fun openPhotos(activity: OnTimeActivity, id: String): Fragment {
        // A previous sheet under the same tag is waited out first, or dialog() could return the
        // old one.
        activity.supportFragmentManager.findFragmentByTag("OnTimeJobAction")?.let { start.idleUntil { !it.isAdded } }
        // The job is made active and openJobAction(true) is called, then the sheet is found by the
        // same tag.
        activity.setActiveIds(id, "")
        activity.openJobAction(true)
        return dialog(activity, "OnTimeJobAction")
    }

    /**
     * The !! makes a job missing from the server fail at once.
     */
    private fun job(id: String): JsonObject = JobsRoutes.job(start.server, id)!!
    private fun status(id: String): String = job(id)["status"].asString
    private fun images(id: String) = job(id)["attachments"].asJsonObject["images"].asJsonArray
    /**
     * A JSON null signature gives null instead of failing.
     */
    private fun signatureOf(id: String): JsonObject? = job(id)["attachments"].asJsonObject["signature"].takeIf { it.isJsonObject }?.asJsonObject
    /** The queries and mutations the jobs service received (subscriptions' long polls left out). */
    private fun requests(): List<String> =
        start.server.received.filter { it.path == "/jobs/graphql" }.map { it.text() }.filter { !it.contains("\"query\":\"subscription") }

    /**
     * The UTC date as yyyy-MM-dd, the form matched in requests and used in the sample job's
     * scheduledStart.
     */
    private fun day(millis: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))
}
