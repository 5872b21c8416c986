/*
 * Robolectric tests drive the account, data-request and debug-tool screens of a signed-in app
 * against the local stub server, then read the server's stored JSON to check what reached it. Each
 * test gets a fresh AppStart from signedIn, which sets two remote-config flags and then signs in;
 * stop tears it down afterwards. Screens are built by open, and fields are typed by edit, and both
 * idle once through start.idleUntil so that pending work has run before anything is checked. The
 * helpers person, reports, approvers and received read the server's data tree and request log. A
 * test can therefore change that data before it opens a screen and later see what the app wrote
 * back.
 */
package com.lorvarix.driverapp.home.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.designv2.widgets.DebugV2ExampleWidgetsFragment
import com.lorvarix.driverapp.home.viewmodel.settings.DebugToolsViewModel
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.driverapp.start.setOnline
import com.lorvarix.stubserver.LocalServer
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.ReportDateRangeDTO
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The settings screens from the app's start, signed in as the sample driver (stubs/data/sample.json,
 * through AppStart.signIn) against the local server: each screen is opened with the
 * intent the home drawer sends.
 */
@RunWith(StartRunner::class)
class SettingsScreensTest {
    /**
     * The harness is rebuilt for every test; it holds the app, its prefs, the local server and
     * that server's data and request log.
     */
    private lateinit var start: AppStart

    @Before
    fun signedIn() {
        start = AppStart()
        // the features the account page shows fields for: business mileage and vehicle checks
        start.remoteConfig(mapOf("feature_mileage_tracker" to "true", "feature_vehicle_checks" to "true"))
        // remoteConfig is called first so both flags are already set when signIn brings the app
        // up.
        start.signIn()
    }

    @After
    fun stop() = start.stop()

    @Test
    fun accountSettingsAreSavedAndReloaded() {
        val activity = open(AccountActivity::class.java)
        // text() is null only when the view is missing, so this waits until the first recipient
        // field exists and is on screen before anything is typed.
        start.idleUntil { text(activity, R.id.recipient1Value) != null && activity.findViewById<View>(R.id.recipient1Value).isShown }
        edit(activity, R.id.email, "dana.new@example.com")
        edit(activity, R.id.mobileNumber, "+447700900123")
        // distance in kilometres, from the bottom sheet of units
        activity.findViewById<View>(R.id.distance).performClick()
        // The units sheet is a dialog, so the test waits for the latest dialog to be showing
        // before it looks for the list inside it.
        start.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val units = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler)
        // Rows are bound asynchronously; tapping before both rows exist would find no child at
        // index 0.
        start.idleUntil { units.childCount == 2 }
        // Row 0 is the choice the later assertion expects to be stored as KM under DISTANCE.
        units.getChildAt(0).findViewById<View>(R.id.wrapper).performClick()
        // the mileage rate, typed while its field has the focus
        val rate = activity.findViewById<EditText>(R.id.reimbursementValue)
        rate.requestFocus()
        rate.setText("0.3")
        // The focus leaves the rate field before saving; the saved mileageRate is then expected to
        // be 0.3.
        activity.findViewById<View>(R.id.email).requestFocus()
        edit(activity, R.id.recipient1Value, "yard@example.com")
        activity.findViewById<View>(R.id.btnConfirmAction).performClick()

        // The settings and the approvers are stored in separate places on the server, so the test
        // waits for both: the app's cached email shows the settings round trip, and a non-null
        // approvers entry shows the second write.
        start.idleUntil { SettingsLibs.settings().getUserSettings()?.emailAddress == "dana.new@example.com" && approvers() != null }
        assertEquals("dana.new@example.com", person()["emailAddress"].asString)
        assertEquals("+447700900123", person()["mobileNumber"].asString)
        assertEquals("KM", person()["unitSettings"].asJsonObject["DISTANCE"].asString)
        assertEquals(0.3, person()["mileageRate"].asDouble, 0.0)
        // The approvers for customer 501 and person 1001 hold a JSON array of the recipient
        // addresses typed on the page.
        assertEquals("[\"yard@example.com\"]", approvers().toString())
        // The save is expected to end by starting the home activity.
        start.startedActivity(ComposeActivity::class.java.name) // and back to the home
    }

    @Test
    fun invalidEntriesAreRefused() {
        val activity = open(AccountActivity::class.java)
        val save = activity.findViewById<View>(R.id.btnConfirmAction)
        edit(activity, R.id.email, "dana.new@example.com")
        // The save button's enabled state is the only output checked here; each edit idles so
        // validation has run first.
        assertTrue(save.isEnabled)
        edit(activity, R.id.email, "dana.new@")
        assertFalse(save.isEnabled)
        edit(activity, R.id.email, "dana.new@example.com")
        edit(activity, R.id.mobileNumber, "123456")
        // 123456 has six digits, which falls below the seven-digit minimum the message names.
        assertFalse("7 to 14 digits", save.isEnabled)
        // +441234567 carries ten digits, inside the 7 to 14 range, so the mobile number is no
        // longer what blocks saving.
        edit(activity, R.id.mobileNumber, "+441234567")
        edit(activity, R.id.approverEmail, "")
        assertFalse("the approver is required with business mileage", save.isEnabled)
        edit(activity, R.id.approverEmail, "fleet.manager@example.com")
        // The recipient field may not be shown yet; typing into it before then would not reach the
        // form.
        start.idleUntil { activity.findViewById<View>(R.id.recipient1Value).isShown }
        edit(activity, R.id.recipient1Value, "yard@FleetCo.com")
        assertTrue("capitals in the domain are valid", save.isEnabled)
        edit(activity, R.id.recipient1Value, "yard@example")
        assertFalse(save.isEnabled)
        // The button is never clicked in this test, so none of these states, valid or not, may
        // have sent a settings POST.
        assertEquals(0, received("POST", "/cws/v1/customer/501/person/settings"))
    }

    @Test
    fun saveEndsWhenTheServerAnswersWithAnErrorPage() {
        // The current gate is kept and wrapped. Only the settings POST gets a 502 HTML page, and
        // every other request goes to the saved gate, or is answered with null when there was
        // none.
        val gate = start.server.gate
        start.server.gate = LocalServer.Handler { r ->
            if (r.method == "POST" && r.path == "/cws/v1/customer/501/person/settings") {
                LocalServer.Response(502, "text/html", "<html><body>Bad Gateway</body></html>".toByteArray())
            } else gate?.handle(r)
        }
        val activity = open(AccountActivity::class.java)
        edit(activity, R.id.email, "dana.new@example.com")
        activity.findViewById<View>(R.id.btnConfirmAction).performClick()
        // The test passes only if the home is started even though the answer is an HTML error page
        // and not JSON.
        start.startedActivity(ComposeActivity::class.java.name) // back to the home, not left dimmed
    }

    @Test
    fun purposesAreEditedAndSavedWithTheAccount() {
        val activity = open(AccountActivity::class.java)
        activity.findViewById<View>(R.id.purposesBusiness).performClick()
        // Opening the business purposes shows the two purposes the sample person already has,
        // which the later assertion lists as Client visit and Delivery.
        start.idleUntil { activity.findViewById<RecyclerView?>(R.id.recyclerView)?.childCount == 2 }
        // The header's right-hand button adds an empty third row for the new purpose.
        activity.findViewById<View>(R.id.headerDrawableRight).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        start.idleUntil { list.childCount == 3 }
        val added = list.getChildAt(2).findViewById<EditText>(R.id.purpose)
        added.setText("Training")
        // IME_ACTION_DONE commits the typed purpose, as the keyboard's done key would.
        added.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The add button is enabled again once the entry has been taken, so waiting on it avoids
        // leaving the list mid-edit.
        start.idleUntil { list.childCount == 3 && activity.findViewById<View>(R.id.headerDrawableRight).isEnabled }
        // The header's left-hand button returns to the account page, where saving sends the edited
        // purposes with the rest of the settings.
        activity.findViewById<View>(R.id.headerDrawableLeft).performClick()
        start.idleUntil { activity.findViewById<View?>(R.id.btnConfirmAction)?.isEnabled == true }
        activity.findViewById<View>(R.id.btnConfirmAction).performClick()

        // Exactly one settings POST must be received; a second save would also fail this wait.
        start.idleUntil { received("POST", "/cws/v1/customer/501/person/settings") == 1 }
        assertEquals("[\"Client visit\",\"Delivery\",\"Training\"]", person()["businessPurposes"].toString())
        assertEquals("[\"Commute\"]", person()["personalPurposes"].toString())
    }

    @Test
    fun purposesStopAtTwelve() {
        // JsonObject.add replaces the person's existing personalPurposes with eleven entries,
        // "Purpose 1" to "Purpose 11".
        person().add("personalPurposes", JsonArray().apply { (1..11).forEach { add("Purpose $it") } })
        // The app holds its own copy of the settings, so it is refreshed from the server before
        // the screen opens.
        runBlocking { SettingsLibs.settings().refreshUserSettings() }
        val activity = open(AccountActivity::class.java)
        activity.findViewById<View>(R.id.purposesPersonal).performClick()
        // Both lookups are lambdas so that each call finds the views current at that moment; the
        // adapter is replaced during the test.
        val plus = { activity.findViewById<View>(R.id.headerDrawableRight) }
        val list = { activity.findViewById<RecyclerView?>(R.id.recyclerView) }
        start.idleUntil { list()?.adapter?.itemCount == 11 }
        plus().performClick()
        // The adapter in use after the tap is kept, so a new adapter can be detected later.
        val adding = list()!!.adapter!!
        start.idleUntil { adding.itemCount == 12 }
        // Row 11, the twelfth, may lie outside the laid-out area; scrolling makes it bound so its
        // view holder can be found.
        list()!!.scrollToPosition(11)
        start.idleUntil { list()!!.findViewHolderForAdapterPosition(11) != null }
        list()!!.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<EditText>(R.id.purpose)
            .apply { setText("Purpose 12"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        // A new adapter is taken as the sign that the twelfth purpose was committed.
        start.idleUntil { list()!!.adapter !== adding }
        assertEquals(12, list()!!.adapter!!.itemCount)
        // With twelve purposes the add button is expected to be disabled.
        assertFalse("no 13th purpose", plus().isEnabled)
    }

    @Test
    fun dataRequestSendsTheReportsForTheChosenDays() {
        // The data request is only sent while the app reports itself online; the offline test
        // covers the other case.
        setOnline(start.app, true)
        val activity = open(DataRequestActivity::class.java)
        activity.findViewById<View>(R.id.journeyReport).performClick()
        activity.findViewById<View>(R.id.driverBehaviourReport).performClick()
        activity.findViewById<View>(R.id.seven_days).performClick()
        activity.findViewById<View>(R.id.bNextStep).performClick()

        // The two report choices are expected to produce five report requests on the server.
        start.idleUntil { reports().size() == 5 }
        val sent = reports().map { it.asJsonObject }
        assertEquals(
            setOf("journeyDetail", "journeySummary", "idlingDetail", "speedingDetail", "ecoDriveSummary"),
            sent.map { it["report"].asString }.toSet())
        sent.forEach {
            // Each request's start and end are parsed as local date-times; toDays truncates, so
            // for example 2026-01-01T00:00 to 2026-01-08T00:00 gives 7.
            val days = java.time.Duration.between(
                java.time.LocalDateTime.parse(it["startDate"].asString), java.time.LocalDateTime.parse(it["endDate"].asString))
            assertEquals(7, days.toDays())
        }
        start.idleUntil(5) { activity.findViewById<View>(R.id.reportSubmissionResult).isShown }
    }

    @Test
    fun dataRequestTheServerRefusesShowsNoSuccess() {
        setOnline(start.app, true)
        val gate = start.server.gate
        // Any path ending in /triggerEmail gets a 503 with no body; every other request goes to
        // the saved gate.
        start.server.gate = LocalServer.Handler { r ->
            if (r.path.endsWith("/triggerEmail")) LocalServer.Response.status(503) else gate?.handle(r)
        }
        val activity = open(DataRequestActivity::class.java)
        activity.findViewById<View>(R.id.journeyReport).performClick()
        activity.findViewById<View>(R.id.bNextStep).performClick()
        start.idleUntil { activity.findViewById<View>(R.id.journeyReport).isClickable } // the answer is in
        // Wall-clock time is used here, because the delay is measured against the system clock and
        // not the looper.
        val later = System.currentTimeMillis() + 2000 // the processing note's closing delay, and more
        start.idleUntil { System.currentTimeMillis() > later }
        // After a refused request the success panel must stay hidden.
        assertFalse(activity.findViewById<View>(R.id.reportSubmissionResult).isShown)
    }

    @Test
    fun dataRequestOfflineSendsNothing() {
        setOnline(start.app, false)
        val activity = open(DataRequestActivity::class.java)
        activity.findViewById<View>(R.id.journeyReport).performClick()
        activity.findViewById<View>(R.id.bNextStep).performClick()
        // Nothing is sent while offline, so the test can only wait longer than an online request
        // would take and then check.
        val later = System.currentTimeMillis() + 2000 // what an online request takes here, and more
        start.idleUntil { System.currentTimeMillis() > later }
        assertEquals(0, reports().size())
        assertTrue("the choices stay open", activity.findViewById<View>(R.id.journeyReport).isClickable)
    }

    @Test
    fun reportRequestAnswersFalseWhenTheServerRefuses() {
        // The library is called directly, with no screen involved.
        val reports = SettingsLibs.dataRequest()
        // A forward range of seven days is accepted and returns true.
        assertTrue(runBlocking { reports.getJourneyReport(ReportDateRangeDTO("2026-01-01T00:00:00", "2026-01-08T00:00:00")) })
        // The same dates in reverse order and, below, text that is not a date-time both return
        // false.
        assertFalse(runBlocking { reports.getJourneyReport(ReportDateRangeDTO("2026-01-08T00:00:00", "2026-01-01T00:00:00")) })
        assertFalse(runBlocking { reports.getDriverBehaviourReport(ReportDateRangeDTO("yesterday", "today")) })
    }

    @Test
    fun debugToolsRunTheDebugWorkers() {
        val intent = Intent(start.app, DebugToolsActivity::class.java)
            .putExtra(DebugToolsActivity.SHOW_FRAGMENT, DebugToolsActivity.DEBUG_TOOLS_FRAGMENT_TAG)
        val activity = Robolectric.buildActivity(DebugToolsActivity::class.java, intent).setup().get()
        val workManager = WorkManager.getInstance(start.app)
        // single() throws when there are no work items or more than one for the tag, so each tap
        // must enqueue exactly one worker tagged with its class name.
        fun work(worker: Class<*>) = workManager.getWorkInfosByTag(worker.name).get().single()

        // the expire-sessions worker runs after the delay that lets the tester leave the app: the
        // stored OpenID token is spoiled
        activity.findViewById<View>(R.id.authAndAWSSessionInvalidation).performClick()
        assertEquals(WorkInfo.State.ENQUEUED, work(DebugExpireSessionsWorker::class.java).state)
        // Advancing the main looper by the view model's delay lets the delayed worker become
        // runnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(DebugToolsViewModel.DEBUG_WORKER_DELAY_SECONDS))
        start.idleUntil { work(DebugExpireSessionsWorker::class.java).state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, work(DebugExpireSessionsWorker::class.java).state)
        // The stored prefs_openid_token must afterwards equal the fixed value this assertion
        // names.
        assertEquals("oifjslkenfiuegh", AuthKoinContext.auth.prefs.getString("prefs_openid_token", null))

        // The other three buttons are checked only for enqueuing; their workers are not run here.
        listOf(
            R.id.backgroundTokenInvalidation to DebugTokensWorker::class.java,
            R.id.timedAwsSessionInvalidation to DebugInvalidateOpenIdTokensWorker::class.java,
            R.id.timedAwsTokenDeletion to DebugDeleteOpenIdTokensWorker::class.java,
        ).forEach { (button, worker) ->
            activity.findViewById<View>(button).performClick()
            assertEquals(WorkInfo.State.ENQUEUED, work(worker).state)
        }

        // remote logging: the log lines after the tap go through the remote-logging SDK too
        val remoteLogging = activity.findViewById<TextView>(R.id.enableRemoteLogging)
        remoteLogging.performClick()
        // After the tap, the label switches to the disable-remote-logging text.
        assertEquals(start.app.getString(R.string.debug_tools_disable_remote_logging), remoteLogging.text.toString())
        // A log line is written after remote logging is turned on; nothing is asserted about where
        // it goes.
        Logger.i("Driver App", "remote logging on")
    }

    @Test
    fun exampleWidgetsPageShows() {
        val intent = Intent(start.app, DebugToolsActivity::class.java)
            .putExtra(DebugToolsActivity.SHOW_FRAGMENT, DebugToolsActivity.EXAMPLE_WIDGETS_FRAGMENT_TAG)
        val activity = Robolectric.buildActivity(DebugToolsActivity::class.java, intent).setup().get()
        start.idleUntil { true }
        // The fragment in the activity_debug_tools container must be the example widgets page
        // chosen by the intent extra.
        val page = activity.supportFragmentManager.findFragmentById(R.id.activity_debug_tools)
        assertTrue(page is DebugV2ExampleWidgetsFragment)
        assertTrue((page!!.view as androidx.compose.ui.platform.ComposeView).hasComposition)
    }

    @Test
    fun uiKitDemoStartsFromTheManifest() {
        val intent = Intent().setClassName(start.app, UiDemoActivity::class.java.name)
        // resolveActivity returns null unless the manifest declares the activity, so this checks
        // that the activity can be started by its class name.
        assertTrue(start.app.packageManager.resolveActivity(intent, 0) != null)
        val activity = Robolectric.buildActivity(UiDemoActivity::class.java, intent).setup().get()
        start.idleUntil { true }
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        // The content view's first child must be a ComposeView that already has a composition.
        assertTrue((content as androidx.compose.ui.platform.ComposeView).hasComposition)
    }

    /**
     * Each screen is built through its whole lifecycle to resumed with a plain intent, then idles
     * once.
     */
    private fun <T : Activity> open(activity: Class<T>): T =
        Robolectric.buildActivity(activity, Intent(start.app, activity)).setup().get().also { start.idleUntil { true } }

    private fun edit(activity: Activity, id: Int, value: String) {
        activity.findViewById<EditText>(id).setText(value)
        start.idleUntil { true }
    }

    /**
     * This returns null when the view is missing and the field's text otherwise.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<EditText?>(id)?.text?.toString()

    /**
     * Person 1001 inside settings.people in the server's data.
     */
    private fun person(): JsonObject =
        start.server.data.getAsJsonObject("settings").getAsJsonObject("people").getAsJsonObject("1001")

    private fun reports(): JsonArray = start.server.data.getAsJsonObject("settings").getAsJsonArray("reportRequests")

    /**
     * This stays null until the server has an entry for customer 501;
     * accountSettingsAreSavedAndReloaded polls it for that reason.
     */
    private fun approvers() = start.server.data.getAsJsonObject("vehicleChecks").getAsJsonObject("approvers")
        .getAsJsonObject("501")?.get("1001")

    /**
     * A request counts only when both its method and its path match exactly.
     */
    private fun received(method: String, path: String) = start.server.received.count { it.method == method && it.path == path }
}
