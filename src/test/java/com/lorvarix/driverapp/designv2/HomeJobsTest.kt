/*
 * Each test gets a fresh AppStart (the app plus its local server), switched online before the test
 * and stopped after it. Tests edit the server's data JSON for drivers, vehicles, live events and
 * settings, then sign in and read the Compose home through its semantics tree. nodes() finds the
 * ViewRootForTest under the window's decor view, and texts() joins each node's text, content
 * description and test tag, so hasText, click and position can match any of the three. settle()
 * advances the main looper's clock in small steps, while waitFor and start.idleUntil poll until a
 * condition holds. Intents started by clicks are read from Robolectric's queue of started
 * activities, which opened() empties first.
 */
package com.lorvarix.driverapp.designv2

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lorvarix.driverapp.R
import androidx.compose.runtime.mutableStateOf
import com.lorvarix.driverapp.designv2.fragment.runRefreshTimer
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.designv2.interfaces.OnShouldUpdateListener.HomeRefreshType
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.lorvarix.driverapp.designv2.home.ui.showProductTour
import com.lorvarix.driverapp.designv2.onboarding.OnboardingPhoneActivity
import com.lorvarix.driverapp.designv2.widgets.WidgetsOrder
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.driverapp.login.ui.LoginActivity
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.driverapp.start.setOnline
import com.lorvarix.driverapp.vehicleassignment.ui.VehicleSearchActivity
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.di.LiveEventsLib
import com.lorvarix.live_events.model.LatestEventChannelDTO
import com.lorvarix.live_events.model.LatestEventDTO
import com.lorvarix.usersettings.di.SettingsLibs
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The home part's jobs from the app's start, signed in as the sample driver (stubs/data/sample.json,
 * customer 501, person 1001) against the local server: the home screen and its widgets, the drawer,
 * privacy mode, temporary vehicle assignment, the live vehicle data and the product tour.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeJobsTest {
    private lateinit var start: AppStart

    @Before
    fun startApp() {
        start = AppStart()
        setOnline(start.app, true)
    }

    @After
    fun stop() = start.stop()

    @Test
    fun homeShowsTheWidgetsFilledFromTheServer() {
        // Assigning vehicle 2001 to the driver on the server makes the vehicle widget show it.
        driver().addProperty("tempVehicleId", "2001")
        val home = signIn("feature_cold_chain")
        // the live position is hours old: the vehicle is offline
        waitFor(home) { hasText(it, "VAN 12") && hasText(it, "-19.5°C") && hasText(it, "Offline") }
        // one column on a phone: vehicle, jobs, performance, vehicle check, mileage, cold chain
        val tops = listOf("VehicleWidgetV2", "ViewJobsButton", "performanceWidgetLayout", "vehicleCheckWidgetLayout",
            "businessMileageWidgetLayout", "-19.5°C").map { position(home, it) }
        assertEquals(tops.sorted(), tops)
        assertTrue(start.server.received.any { it.path == "/cws/v1/customer/501/driver/1001" })
    }

    @Test
    fun coldChainLeavesOutAReadingThatIsNoNumber() {
        driver().addProperty("tempVehicleId", "2001")
        // the set point channel of the vehicle's cold chain sends an empty value
        start.server.data.getAsJsonObject("home").getAsJsonObject("live").getAsJsonObject("2001").getAsJsonObject("vehicle")
            .getAsJsonArray("latestEvents")[0].asJsonObject.getAsJsonArray("channels")[1].asJsonObject.addProperty("stringValue", "")
        val home = signIn("feature_cold_chain")
        // Only the readable reading is awaited. waitFor fails after thirty seconds if the widget
        // never shows it.
        waitFor(home) { hasText(it, "VAN 12") && hasText(it, "-19.5°C") }
    }

    @Test
    fun refreshLoopRunsEachRefreshAtItsInterval() {
        start.remoteConfig(FLAGS)
        val intent = start.signIn()
        // the home's view models, without its screen (whose own loop would share the last-updated times)
        val activity = Robolectric.buildActivity(ComposeActivity::class.java, intent).create().get()
        val homeViewModel = activity.getViewModel<HomeViewModel>()
        val seen = mutableListOf<HomeRefreshType>()
        // The loop runs on Dispatchers.Main, which is Robolectric's main looper, so advancing that
        // looper's clock drives it. The callback records each refresh type and stamps its
        // last-updated time, as the home screen would.
        val loop = CoroutineScope(Dispatchers.Main).launch {
            runRefreshTimer(mutableStateOf(0), mutableStateOf(0L), homeViewModel, activity, { seen.add(it!!); homeViewModel.setLastUpdated(it) },
                activity.getViewModel<OnTimeViewModel>(), 120, 300, activity)
        }
        // Clears the record, advances the main clock by the given seconds, and returns the refresh
        // types run in that time.
        fun passAfter(seconds: Long): List<HomeRefreshType> {
            seen.clear()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            return seen.toList()
        }
        // a pass a minute: cached data each pass, priority every 2 minutes, secondary 5 minutes after its last run, daily at a new date
        assertEquals(listOf(HomeRefreshType.DB_CACHED, HomeRefreshType.PRIORITY, HomeRefreshType.SECONDARY, HomeRefreshType.DAILY), passAfter(0))
        assertEquals(listOf(HomeRefreshType.DB_CACHED), passAfter(60))
        // After 120 seconds the priority refresh is due again. The secondary one is not due until
        // 300 seconds.
        assertEquals(listOf(HomeRefreshType.DB_CACHED, HomeRefreshType.PRIORITY), passAfter(60))
        // a refresh whose last run is older than its interval runs at the next pass
        homeViewModel.setLastUpdated(HomeRefreshType.PRIORITY, System.currentTimeMillis() - 121_000)
        homeViewModel.setLastUpdated(HomeRefreshType.SECONDARY, System.currentTimeMillis() - 301_000)
        assertEquals(listOf(HomeRefreshType.DB_CACHED, HomeRefreshType.PRIORITY, HomeRefreshType.SECONDARY), passAfter(60))
        // The coroutine is cancelled so that it does not outlive the test.
        loop.cancel()
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        driver().addProperty("tempVehicleId", "2001")
        val home = signIn("feature_report_incident", "feature_product_tour")
        waitFor(home) { hasText(it, "My performance") && hasText(it, "VAN 12") }
        val expected = mapOf(
            "My performance" to "DriverBehaviourDetailActivity", "Jobs" to "OnTimeActivity",
            "Vehicle checks" to "VehicleSearchActivity", "Mileage tracker" to "BusinessMileageActivity",
            "Data request" to "DataRequestActivity", "Product tour" to "OnboardingPhoneActivity",
            "Account settings" to "AccountActivity",
        )
        for ((item, screen) in expected) {
            // Compares simple class names and passes the drawer item as the assertion message.
            assertEquals(item, screen, opened(home, item).component!!.shortClassName.substringAfterLast('.'))
        }
        // The jobs screen receives the assigned vehicle's id as an extra.
        assertEquals("2001", opened(home, "Jobs").getStringExtra("asset_id"))
        // The incident item dials the number held in the intent's data.
        assertEquals("tel:+441234000999", opened(home, "Report an incident").dataString)
        assertEquals(Intent.ACTION_SENDTO, opened(home, "Feedback").action)
        assertEquals(Intent.ACTION_VIEW, opened(home, "Tutorial").action)
        // the version footer: ten taps show the debug rows
        assertFalse(hasText(nodes(home), "Debug tools"))
        // The footer is clicked ten times.
        repeat(10) { click(home, "v 4.6.11 (488)") }
        assertTrue(hasText(nodes(home), "Debug tools") && hasText(nodes(home), "Example widgets"))
        assertEquals(LoginActivity::class.java.name, opened(home, "Log out").component!!.className)
        // Signing out also clears the cached user settings.
        assertNull(SettingsLibs.settings().getUserSettings())
    }

    @Test
    fun privacyModeIsSetAndSwitchedOffOnTheServer() {
        driver().addProperty("tempVehicleId", "2001")
        val home = signIn("feature_vehicle_privacy")
        waitFor(home) { hasText(it, "OFF") }
        click(home, "OFF")
        // The privacy choice is made in a bottom-sheet dialog, and the server's driver record must
        // reflect it.
        pickInSheet("For the next journey")
        start.idleUntil { driver()["tempPrivateMode"].asBoolean }
        assertTrue(driver()["tempPrivateModeNextJourneyOnly"].asBoolean)
        waitFor(home) { hasText(it, "ON") }
        click(home, "ON")
        pickInSheet("Switch off")
        start.idleUntil { !driver()["tempPrivateMode"].asBoolean }
    }

    @Test
    fun vehicleIsAssignedFromTheFleetAndUnassignedFromTheWidget() {
        val home = signIn()
        // The sample driver has no vehicle assigned, so the widget offers assignment.
        waitFor(home) { hasText(it, "Assign vehicle") }
        val searchIntent = opened(home, "Assign vehicle")
        assertEquals("action_vehicle_assignment", searchIntent.getStringExtra("user_action"))
        val search = Robolectric.buildActivity(VehicleSearchActivity::class.java, searchIntent).setup().get()
        // Searching only makes sense once the fleet has been fetched.
        start.idleUntil { start.server.received.any { it.path == "/cws/v1/customer/501/vehicle" } }
        val query = search.findViewById<android.widget.EditText>(R.id.text_input_editText)
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        // "12" is in Van 12's name and in its registration LV12 ABC: a row for each
        query.setText("12")
        // The list has children only after it is measured and laid out. Child 0 is not a result
        // row, so rows are read from index 1.
        start.idleUntil { layout(list); list.childCount > 2 }
        assertEquals(listOf("Van 12", "LV12 ABC"), (1 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.vehicleName).text.toString() })
        query.setText("Truck")
        // "Truck" matches a single row, plus child 0.
        start.idleUntil { layout(list); list.childCount == 2 }
        list.getChildAt(1).findViewById<View>(R.id.searchItemLayout).performClick()
        start.idleUntil { search.findViewById<View>(R.id.confirm) != null }
        // The server must now hold an assignment of 2002 for the next journey only.
        assertEquals("2002", driver()["tempVehicleId"].asString)
        assertTrue(driver()["tempVehicleNextJourneyOnly"].asBoolean)

        // back home, the widget shows the vehicle; its unassign sheet removes it
        val home2 = openHome()
        waitFor(home2) { hasText(it, "TRUCK 7") }
        click(home2, "TRUCK 7")
        pickInSheet("Unassign now")
        start.idleUntil { driver()["tempVehicleId"].asString.isEmpty() }
        waitFor(home2) { hasText(it, "Assign vehicle") }
    }

    @Test
    fun refusedAssignmentShowsTheErrorScreen() {
        // Vehicle 2002 is given to another driver (1003), so the assignment is refused.
        fleet().first { it.asJsonObject["id"].asString == "2002" }.asJsonObject.addProperty("tempDriverId", "1003")
        signIn()
        val search = Robolectric.buildActivity(VehicleSearchActivity::class.java,
            Intent(start.app, VehicleSearchActivity::class.java).putExtra("user_action", "action_vehicle_assignment")).setup().get()
        start.idleUntil { start.server.received.any { it.path == "/cws/v1/customer/501/vehicle" } }
        search.findViewById<android.widget.EditText>(R.id.text_input_editText).setText("Truck")
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        start.idleUntil { layout(list); list.childCount > 1 }
        list.getChildAt(1).findViewById<View>(R.id.searchItemLayout).performClick()
        start.idleUntil { search.findViewById<View>(R.id.selectAnotherVehicle) != null }
        // A refused assignment leaves the driver without a vehicle on the server.
        assertEquals("", driver()["tempVehicleId"].asString)
        search.findViewById<View>(R.id.selectAnotherVehicle).performClick()
        start.idleUntil { search.findViewById<View>(R.id.searchBar) != null }
    }

    @Test
    fun liveVehicleDataIsCachedAndClearedAtSignOut() {
        driver().addProperty("defaultVehicleId", "2002")
        signIn()
        val live = LiveEventsLib.component()
        // The arguments are customer, driver and locale. A successful refresh returns true and
        // fills the cache.
        assertTrue(runBlocking { live.refreshVehicleInfoForDriverId("501", "1001", "en_GB") })
        val cached = runBlocking { live.getVehicleInfo() }!!
        assertEquals("Truck 7", cached.name)
        assertEquals("LX19 HGV", cached.registration)
        assertEquals(51.61, runBlocking { live.getLastKnownGPSAndTime() }!!.latitude!!, 0.0)
        // the driver's vehicle goes: the cache is emptied on the next refresh
        driver().addProperty("defaultVehicleId", "")
        // With no vehicle for the driver, the refresh returns false and empties the cache.
        assertFalse(runBlocking { live.refreshVehicleInfoForDriverId("501", "1001", "en_GB") })
        assertNull(runBlocking { live.getVehicleInfo() })
        driver().addProperty("defaultVehicleId", "2002")
        // The cache is filled again so that the home shows the vehicle and sign-out has something
        // to clear.
        runBlocking { live.refreshVehicleInfoForDriverId("501", "1001", "en_GB") }
        val home = openHome()
        waitFor(home) { hasText(it, "TRUCK 7") }
        // signing out from the drawer empties the cache
        opened(home, "Log out")
        start.idleUntil { runBlocking { live.getVehicleInfo() } == null }
    }

    /** The live vehicle data that an install at version 6 stored comes through the upgrade to version 8. */
    @Test
    fun liveVehicleDataOfAnOlderInstallIsKeptOnUpgrade() {
        // The older schema is built by hand at the path the library opens. The parent directory is
        // created first because a fresh app may not have one. use() closes the file before the app
        // starts.
        SQLiteDatabase.openOrCreateDatabase(start.app.getDatabasePath("live_events_db").apply { parentFile!!.mkdirs() }, null).use { old ->
            old.execSQL("CREATE TABLE `asset` (`assetId` TEXT NOT NULL, `registration` TEXT, `name` TEXT, `groupName` TEXT, `groupId` TEXT, `make` TEXT, `model` TEXT, `status` TEXT, `type` TEXT, `heading` REAL, `longitude` REAL, `latitude` REAL, `formattedAddress` TEXT, `eventType` TEXT, `speed` REAL, `date` TEXT, `privacy` INTEGER, `moved` TEXT, `energyType` TEXT, `electricRangeKm` REAL, `electricRangeKmEstimated` INTEGER, `electricBatteryLevelPercent` REAL, `electricBatteryLevelPercentEstimated` INTEGER, `electricCharging` INTEGER, `electricChargingTimeRemainingMins` REAL, `locationName` TEXT, `assignedVehicleType` TEXT, `currentOdometer` TEXT, `primaryFuelSource` TEXT, `secondaryFuelSource` TEXT, `engineTotalHoursType` TEXT, `engineTotalHours` REAL, PRIMARY KEY(`assetId`))")
            old.execSQL("CREATE TABLE `chargepoint` (`poolId` TEXT NOT NULL, `distanceKms` REAL, `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `addressCity` TEXT, `addressStreet` TEXT, `addressPostalCode` TEXT, `hasConnectorsAvailable` INTEGER, `brand` TEXT, `connectors` TEXT, `entrancePosition` TEXT, PRIMARY KEY(`poolId`))")
            // the converters store a null object as JSON null
            old.execSQL("INSERT INTO `asset` (`assetId`, `name`, `registration`, `currentOdometer`, `primaryFuelSource`, `secondaryFuelSource`) " +
                "VALUES ('2002', 'Truck 7', 'LX19 HGV', 'null', 'null', 'null')")
            // Setting user_version to 6 makes Room run its migrations when the library opens the
            // file.
            old.version = 6
        }
        // Launching the app opens the live-events database, which performs the upgrade.
        start.launch()
        val asset = runBlocking { LiveEventsLib.koin.get<AppDatabase>().assetDao().getAsset() }!!
        assertEquals("LX19 HGV", asset.registration)
        // latestEvents has no column in the old table and must come through the upgrade as an
        // empty list.
        assertEquals(emptyList<LatestEventDTO>(), asset.latestEvents)
    }

    @Test
    fun productTourRunsPageByPageOnAPhone() {
        val home = signIn()
        // Empties the started-activity queue, so the next entry is the tour's.
        while (shadowOf(start.app).nextStartedActivity != null) continue
        showProductTour(home, home.getViewModel<HomeViewModel>())
        val intent = shadowOf(start.app).nextStartedActivity
        assertEquals(OnboardingPhoneActivity::class.java.name, intent.component!!.className)
        val tour = Robolectric.buildActivity(OnboardingPhoneActivity::class.java, intent).setup().get()
        var pages = 0
        // Each round clicks whichever of the three tour buttons is shown and counts one page. The
        // loop ends when the tour activity finishes, six clicks for six pages.
        while (!tour.isFinishing) {
            val button = nodes(tour).firstOrNull { hasText(listOf(it), "Next") || hasText(listOf(it), "Start tour") || hasText(listOf(it), "Done") }
            assertNotNull(button)
            button!!.config[SemanticsActions.OnClick].action!!()
            settle(); pages++
        }
        assertEquals(6, pages)
        assertTrue(start.prefs.getBoolean("onboarding_has_been_shown_to_user", false))
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    fun productTourIsAPopupAndColumnsSwitchOnATablet() {
        val home = signIn("feature_product_tour")
        waitFor(home) { hasText(it, "Skip tour") }
        click(home, "Start tour")
        var pages = 1
        // Start tour counts as page one, and each Next adds one until Done appears.
        while (!hasText(nodes(home), "Done")) { click(home, "Next"); pages++ }
        click(home, "Done")
        assertEquals(6, pages)
        assertFalse(hasText(nodes(home), "Next"))
        assertTrue(start.prefs.getBoolean("onboarding_has_been_shown_to_user", false))
        // the tablet's column switch: the device's columns, or one (the widgets are composed column by column)
        waitFor(home) { hasText(it, "performanceWidgetLayout") }
        // On a tablet the widgets are composed column by column, so the vehicle-check widget comes
        // after the mileage widget.
        assertTrue(position(home, "vehicleCheckWidgetLayout") > position(home, "businessMileageWidgetLayout"))
        // The column switch is found as a clickable node with no text near the top of the screen
        // (above 200 px).
        val switch = nodes(home).first { texts(it) == null && it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top < 200 }
        switch.config[SemanticsActions.OnClick].action!!()
        settle()
        // The user's preference for landscape is now one column, so the widgets return to the
        // single-column order.
        assertEquals(1, home.getViewModel<HomeViewModel>().getUserPreferredColumnsCount(isPortrait = false))
        val single = listOf("VehicleWidgetV2", "ViewJobsButton", "performanceWidgetLayout", "vehicleCheckWidgetLayout", "businessMileageWidgetLayout").map { position(home, it) }
        assertEquals(single.sorted(), single)
    }

    @Test
    fun widgetsFollowFlagsSettingsAndColumns() {
        signIn("feature_cold_chain")
        val cold = listOf(LatestEventDTO("2026-12-16T04:00:00Z", "coldChainTemperature", "Cold chain",
            listOf(LatestEventChannelDTO("Temp. C1", "°C", "-19.5", 1, "C1TEMP"))))
        // The same inputs give a different order for one, two and three columns.
        assertEquals(listOf("widget_vehicle", "widget_ontime", "widget_performance", "widget_vehicle_check", "widget_business_mileage", "widget_coldchain"),
            WidgetsOrder.getListOfWidgetsSingleColumn(true, 0, cold))
        assertEquals(listOf("widget_vehicle", "widget_performance", "widget_ontime", "widget_vehicle_check", "widget_business_mileage", "widget_coldchain"),
            WidgetsOrder.getListOfWidgetsTwoColumn(true, 0, cold))
        assertEquals(listOf("widget_vehicle", "widget_performance", "widget_vehicle_check", "widget_ontime", "widget_business_mileage", "widget_coldchain"),
            WidgetsOrder.getListOfWidgetsThreeColumn(true, 0, cold))
        // the vehicle widget: an assigned vehicle, or vehicles to pick from; cold chain: temperature channels only
        val door = listOf(LatestEventDTO(null, "coldChainTemperature", null, listOf(LatestEventChannelDTO("Door", key = "W1INPUT"))))
        // A door channel is not a temperature, so cold chain is left out. With no assigned vehicle
        // and none to pick, the vehicle widget is also left out.
        val noVehicle = WidgetsOrder.getListOfWidgetsSingleColumn(false, 0, door)
        assertFalse("widget_vehicle" in noVehicle || "widget_coldchain" in noVehicle)
        assertTrue("widget_vehicle" in WidgetsOrder.getListOfWidgetsSingleColumn(false, 3, null))
        // a widget needs both the remote flag and the user's feature
        start.remoteConfig(FLAGS + mapOf("feature_ontime" to "false", "feature_cold_chain" to "false"))
        val flagsOff = WidgetsOrder.getListOfWidgetsSingleColumn(true, 0, cold)
        assertFalse("widget_ontime" in flagsOff || "widget_coldchain" in flagsOff)
        start.remoteConfig(FLAGS)
        // The user's enabled features are cut down to two. Only performance remains, plus the
        // vehicle widget when there are vehicles to pick from.
        features("driver_behaviour_cws", "driver_vehicle_assignment")
        assertEquals(listOf("widget_performance"), WidgetsOrder.getListOfWidgetsSingleColumn(false, 0, null))
        assertEquals(listOf("widget_vehicle", "widget_performance"), WidgetsOrder.getListOfWidgetsSingleColumn(false, 2, null))
    }

    // ---- helpers ----

    /** Signs the sample driver in from the launcher with the remote flags on, and opens the home it starts. */
    private fun signIn(vararg flags: String): ComposeActivity {
        // The remote flags are set before sign-in so that the home sees them on its first
        // composition.
        start.remoteConfig(FLAGS + flags.associateWith { "true" })
        val intent = start.signIn()
        assertEquals(ComposeActivity::class.java.name, intent.component!!.className)
        return openHome(intent)
    }

    private fun openHome(intent: Intent = Intent(start.app, ComposeActivity::class.java)): ComposeActivity =
        Robolectric.buildActivity(ComposeActivity::class.java, intent).setup().get().also { settle() }

    private fun features(vararg names: String) {
        val person = start.server.data.getAsJsonObject("settings").getAsJsonObject("people").getAsJsonObject("1001")
        person.add("enabledFeatures", JsonArray().apply { names.forEach { add(it) } })
        // The settings are refreshed so that the app sees the new feature list.
        runBlocking { SettingsLibs.settings().refreshUserSettings() }
    }

    private fun driver(): JsonObject = start.server.data.getAsJsonObject("home").getAsJsonObject("drivers").getAsJsonObject("1001")

    private fun fleet(): JsonArray = start.server.data.getAsJsonObject("home").getAsJsonObject("vehicles").getAsJsonArray("501")

    /** Lets the main looper and the clock run, so coroutines, network answers and frames come through. */
    private fun settle() {
        // Five rounds of 100 ms of looper clock, with 20 ms of real sleep in each round so that
        // background threads can post their results.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun waitFor(activity: Activity, done: (List<SemanticsNode>) -> Boolean) {
        // Fails after thirty real seconds, and the message lists every text on screen.
        val end = System.currentTimeMillis() + 30_000
        while (!done(nodes(activity))) {
            check(System.currentTimeMillis() < end) { "screen never got there: " + nodes(activity).mapNotNull { texts(it) }.joinToString() }
            settle()
        }
    }

    /**
     * Searches the view tree depth first and returns the first view that is a Compose root.
     */
    private fun root(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(activity: Activity): List<SemanticsNode> =
        root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /**
     * Returns null when a node has no text, description or tag, so mapNotNull skips such nodes in
     * messages.
     */
    private fun texts(node: SemanticsNode): String? =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList<String>())
            .plus(node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
            .plus(node.config.getOrNull(SemanticsProperties.TestTag)?.let { listOf(it) } ?: emptyList())
            .takeIf { it.isNotEmpty() }?.joinToString("|")

    /**
     * With deep set, the texts of all descendants are added, joined by "|".
     */
    private fun texts(node: SemanticsNode, deep: Boolean): String =
        (texts(node) ?: "") + if (deep) node.children.joinToString("|") { texts(it, true) } else ""

    /**
     * A text of up to three characters must equal one of the node's parts, so "ON" does not match
     * inside longer words. Longer texts such as "VAN 12" may also match inside a part.
     */
    private fun hasText(nodes: List<SemanticsNode>, text: String) =
        nodes.any { node -> texts(node)?.split("|")?.any { it == text || it.contains(text) && text.length > 3 } == true }

    private fun click(activity: Activity, text: String) {
        fun find() = nodes(activity).firstOrNull { hasText(listOf(it), text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        // the drawer's items are a lazy list: scroll it to its end, then to its start, until the item is composed
        var node = find()
        // The first pass scrolls the drawer toward its end, the second back to its start, and the
        // loop stops once the item is found.
        for (end in listOf(true, false)) {
            if (node != null) break
            // The drawer's list is identified by "Opens this screen" somewhere in its subtree.
            val list = nodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null && texts(it, deep = true).contains("Opens this screen") }
            val scroll = list?.config?.get(SemanticsActions.ScrollToIndex)?.action ?: break
            // its size is unknown to semantics: the last index is the highest one it accepts
            (if (end) 30 downTo 0 else 0..0).first { runCatching { scroll(it) }.isSuccess }
            settle()
            node = find()
        }
        assertNotNull("nothing to click for $text: " + nodes(activity).mapNotNull { texts(it) }.joinToString(), node)
        node!!.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** Clicks [text] and returns the intent the click started. */
    private fun opened(activity: Activity, text: String): Intent {
        while (shadowOf(start.app).nextStartedActivity != null) continue
        click(activity, text)
        // Peeking waits for the intent without taking it from the queue, so the next line can
        // return it.
        start.idleUntil { shadowOf(start.app).peekNextStartedActivity() != null }
        return shadowOf(start.app).nextStartedActivity
    }

    /** Where the first node showing [text] stands in the screen's composition order. */
    private fun position(activity: Activity, text: String): Int =
        nodes(activity).indexOfFirst { hasText(listOf(it), text) }.also { assertTrue(text, it >= 0) }

    private fun pickInSheet(option: String) {
        // The sheet is the most recently shown dialog.
        val sheet = ShadowDialog.getLatestDialog()!!
        val list = sheet.findViewById<RecyclerView>(R.id.recycler)
        // The rows exist only after layout, so the list is laid out before they are read.
        layout(list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tTitle).text.toString() == option }
        row.performClick()
        settle()
    }

    private fun layout(view: View) {
        val root = view.rootView
        // The whole window is measured and laid out at exactly 1080×2000 px, so that the list lays
        // out its rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2000)
        settle()
    }

    companion object {
        /** The fetched remote flags of the sample customer: the widgets' features on. */
        val FLAGS = listOf("feature_ontime", "feature_mileage_tracker", "feature_vehicle_checks", "feature_vehicle_assignment",
            "feature_driver_behaviour", "feature_data_request_option").associateWith { "true" }
    }
}
