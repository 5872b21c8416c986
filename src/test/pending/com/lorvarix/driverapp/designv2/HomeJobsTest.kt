package com.lorvarix.driverapp.designv2

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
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
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.designv2.home.ui.showProductTour
import com.lorvarix.driverapp.designv2.onboarding.OnboardingPhoneActivity
import com.lorvarix.driverapp.designv2.widgets.WidgetsOrder
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.driverapp.login.ui.BrowserActivity
import com.lorvarix.driverapp.login.ui.LoginActivity
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.driverapp.vehicleassignment.ui.VehicleSearchActivity
import com.lorvarix.live_events.di.LiveEventsLib
import com.lorvarix.live_events.model.LatestEventChannelDTO
import com.lorvarix.live_events.model.LatestEventDTO
import com.lorvarix.usersettings.di.SettingsLibs
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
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
import org.robolectric.shadows.ShadowNetworkCapabilities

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
    fun signIn() {
        start = AppStart()
        val login = start.launch()
        online()
        start.idleUntil { login.findViewById<View>(R.id.sign_in_button).isShown }
        login.findViewById<View>(R.id.sign_in_button).performClick()
        val consent = shadowOf(start.app).nextStartedActivity.data!!
        val form = consent.queryParameterNames.joinToString("&") { "$it=${enc(consent.getQueryParameter(it))}" } +
            "&username=driver&password=driver"
        val page = post(start.server.baseUrl() + "auth/login", form)
        val redirect = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
        Robolectric.buildActivity(BrowserActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
        start.idleUntil { SettingsLibs.settings().getUserSettings()?.personId == "1001" }
    }

    @After
    fun stop() = start.stop()

    @Test
    fun homeShowsTheWidgetsFilledFromTheServer() {
        flags("feature_cold_chain" to true)
        driver().addProperty("tempVehicleId", "2001")
        val home = openHome()
        waitFor(home) { hasText(it, "Van 12") && hasText(it, "-19.5°C") }
        // one column on a phone: vehicle, jobs, performance, vehicle check, mileage, cold chain
        val tops = listOf("VehicleWidgetV2", "ViewJobsButton", "performanceWidgetLayout", "vehicleCheckWidgetLayout",
            "businessMileageWidgetLayout", "-19.5°C").map { top(home, it) }
        assertEquals(tops.sorted(), tops)
        assertTrue(start.server.received.any { it.path == "/cws/v1/customer/501/driver/1001" })
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        flags("feature_report_incident" to true, "feature_product_tour" to true)
        val home = openHome()
        waitFor(home) { hasText(it, "My performance") }
        val expected = mapOf(
            "My performance" to "DriverBehaviourDetailActivity", "Jobs" to "OnTimeActivity",
            "Vehicle checks" to "VehicleSearchActivity", "Mileage tracker" to "BusinessMileageActivity",
            "Data request" to "DataRequestActivity", "Product tour" to "OnboardingPhoneActivity",
            "Account settings" to "AccountActivity",
        )
        for ((item, screen) in expected) {
            assertEquals(item, screen, opened(home, item).component!!.shortClassName.substringAfterLast('.'))
        }
        assertEquals("tel:+441234000999", opened(home, "Report an incident").dataString)
        assertEquals(Intent.ACTION_SENDTO, opened(home, "Feedback").action)
        assertEquals(Intent.ACTION_VIEW, opened(home, "Tutorial").action)
        // the version footer: ten taps show the debug rows
        assertFalse(hasText(nodes(home), "Debug tools"))
        repeat(10) { click(home, "v 4.6.11 (488)") }
        assertTrue(hasText(nodes(home), "Debug tools") && hasText(nodes(home), "Example widgets"))
        assertEquals(LoginActivity::class.java.name, opened(home, "Log out").component!!.className)
        assertNull(SettingsLibs.settings().getUserSettings())
    }

    @Test
    fun privacyModeIsSetAndSwitchedOffOnTheServer() {
        flags("feature_vehicle_privacy" to true)
        driver().addProperty("tempVehicleId", "2001")
        val home = openHome()
        waitFor(home) { hasText(it, "OFF") }
        click(home, "OFF")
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
        val home = openHome()
        waitFor(home) { hasText(it, "Assign vehicle") }
        val searchIntent = opened(home, "Assign vehicle")
        assertEquals("action_vehicle_assignment", searchIntent.getStringExtra("user_action"))
        val search = Robolectric.buildActivity(VehicleSearchActivity::class.java, searchIntent).setup().get()
        start.idleUntil { start.server.received.any { it.path == "/cws/v1/customer/501/vehicle" } }
        val query = search.findViewById<android.widget.EditText>(R.id.text_input_editText)
        query.setText("Truck")
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        start.idleUntil { layout(list); list.childCount > 1 }
        list.getChildAt(1).findViewById<View>(R.id.searchItemLayout).performClick()
        start.idleUntil { search.findViewById<View>(R.id.confirm) != null }
        assertEquals("2002", driver()["tempVehicleId"].asString)
        assertTrue(driver()["tempVehicleNextJourneyOnly"].asBoolean)

        // back home, the widget shows the vehicle; its unassign sheet removes it
        val home2 = openHome()
        waitFor(home2) { hasText(it, "Truck 7") }
        click(home2, "Truck 7")
        pickInSheet("Unassign now")
        start.idleUntil { driver()["tempVehicleId"].asString.isEmpty() }
        waitFor(home2) { hasText(it, "Assign vehicle") }
    }

    @Test
    fun refusedAssignmentShowsTheErrorScreen() {
        fleet().first { it.asJsonObject["id"].asString == "2002" }.asJsonObject.addProperty("tempDriverId", "1003")
        val search = Robolectric.buildActivity(VehicleSearchActivity::class.java,
            Intent(start.app, VehicleSearchActivity::class.java).putExtra("user_action", "action_vehicle_assignment")).setup().get()
        start.idleUntil { start.server.received.any { it.path == "/cws/v1/customer/501/vehicle" } }
        search.findViewById<android.widget.EditText>(R.id.text_input_editText).setText("Truck")
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        start.idleUntil { layout(list); list.childCount > 1 }
        list.getChildAt(1).findViewById<View>(R.id.searchItemLayout).performClick()
        start.idleUntil { search.findViewById<View>(R.id.selectAnotherVehicle) != null }
        assertEquals("", driver()["tempVehicleId"].asString)
        search.findViewById<View>(R.id.selectAnotherVehicle).performClick()
        start.idleUntil { search.findViewById<View>(R.id.searchBar) != null }
    }

    @Test
    fun liveVehicleDataIsCachedAndClearedAtSignOut() {
        driver().addProperty("defaultVehicleId", "2002")
        val live = LiveEventsLib.component()
        assertTrue(runBlocking { live.refreshVehicleInfoForDriverId("501", "1001", "en_GB") })
        val cached = runBlocking { live.getVehicleInfo() }!!
        assertEquals("Truck 7", cached.name)
        assertEquals("LX19 HGV", cached.registration)
        assertEquals(51.61, runBlocking { live.getLastKnownGPSAndTime() }!!.latitude!!, 0.0)
        // the driver's vehicle goes: the cache is emptied on the next refresh
        driver().addProperty("defaultVehicleId", "")
        assertFalse(runBlocking { live.refreshVehicleInfoForDriverId("501", "1001", "en_GB") })
        assertNull(runBlocking { live.getVehicleInfo() })
        driver().addProperty("defaultVehicleId", "2002")
        runBlocking { live.refreshVehicleInfoForDriverId("501", "1001", "en_GB") }
        val home = openHome()
        waitFor(home) { hasText(it, "Truck 7") }
        // signing out from the drawer empties the cache
        opened(home, "Log out")
        start.idleUntil { runBlocking { live.getVehicleInfo() } == null }
    }

    @Test
    fun productTourRunsPageByPageOnAPhone() {
        val home = openHome()
        while (shadowOf(start.app).nextStartedActivity != null) continue
        showProductTour(home, home.getViewModel<HomeViewModel>())
        val intent = shadowOf(start.app).nextStartedActivity
        assertEquals(OnboardingPhoneActivity::class.java.name, intent.component!!.className)
        val tour = Robolectric.buildActivity(OnboardingPhoneActivity::class.java, intent).setup().get()
        var pages = 0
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
    @Config(qualifiers = "w1280dp-h800dp-sw800dp-land-mdpi")
    fun productTourIsAPopupOnATablet() {
        flags("feature_product_tour" to true)
        val home = openHome()
        waitFor(home) { hasText(it, "Skip tour") }
        click(home, "Start tour")
        var pages = 1
        while (!hasText(nodes(home), "Done")) { click(home, "Next"); pages++ }
        click(home, "Done")
        assertEquals(6, pages)
        assertFalse(hasText(nodes(home), "Next"))
        assertTrue(start.prefs.getBoolean("onboarding_has_been_shown_to_user", false))
    }

    @Test
    fun widgetsFollowFlagsSettingsAndColumns() {
        flags("feature_cold_chain" to true)
        val cold = listOf(LatestEventDTO("2026-12-16T04:00:00Z", "coldChainTemperature", "Cold chain",
            listOf(LatestEventChannelDTO("Temp. C1", "°C", "-19.5", 1, "C1TEMP"))))
        assertEquals(listOf("widget_vehicle", "widget_ontime", "widget_performance", "widget_vehicle_check", "widget_business_mileage", "widget_coldchain"),
            WidgetsOrder.getListOfWidgetsSingleColumn(true, 0, cold))
        assertEquals(listOf("widget_vehicle", "widget_performance", "widget_ontime", "widget_vehicle_check", "widget_business_mileage", "widget_coldchain"),
            WidgetsOrder.getListOfWidgetsTwoColumn(true, 0, cold))
        assertEquals(listOf("widget_vehicle", "widget_performance", "widget_vehicle_check", "widget_ontime", "widget_business_mileage", "widget_coldchain"),
            WidgetsOrder.getListOfWidgetsThreeColumn(true, 0, cold))
        // the vehicle widget: an assigned vehicle, or vehicles to pick from; cold chain: temperature channels only
        val door = listOf(LatestEventDTO(null, "coldChainTemperature", null, listOf(LatestEventChannelDTO("Door", key = "W1INPUT"))))
        val noVehicle = WidgetsOrder.getListOfWidgetsSingleColumn(false, 0, door)
        assertFalse("widget_vehicle" in noVehicle || "widget_coldchain" in noVehicle)
        assertTrue("widget_vehicle" in WidgetsOrder.getListOfWidgetsSingleColumn(false, 3, null))
        // a widget needs both the remote flag and the user's feature
        flags("feature_ontime" to false, "feature_cold_chain" to false)
        val flagsOff = WidgetsOrder.getListOfWidgetsSingleColumn(true, 0, cold)
        assertFalse("widget_ontime" in flagsOff || "widget_coldchain" in flagsOff)
        flags("feature_ontime" to true)
        features("driver_behaviour_cws", "driver_vehicle_assignment")
        assertEquals(listOf("widget_performance"), WidgetsOrder.getListOfWidgetsSingleColumn(false, 0, null))
        assertEquals(listOf("widget_vehicle", "widget_performance"), WidgetsOrder.getListOfWidgetsSingleColumn(false, 2, null))
    }

    // ---- helpers ----

    private fun openHome(): ComposeActivity =
        Robolectric.buildActivity(ComposeActivity::class.java, Intent(start.app, ComposeActivity::class.java)).setup().get().also { settle() }

    /** Sets remote-config flags on top of the shipped defaults (setDefaultsAsync replaces them all). */
    private fun flags(vararg values: Pair<String, Boolean>) {
        val all: Map<String, Any> = Firebase.remoteConfig.all.mapValues { it.value.asString() }
        Firebase.remoteConfig.setDefaultsAsync(all + values.map { it.first to it.second.toString() })
        start.idleUntil { values.all { (k, v) -> Firebase.remoteConfig.getBoolean(k) == v } }
    }

    private fun features(vararg names: String) {
        val person = start.server.data.getAsJsonObject("settings").getAsJsonObject("people").getAsJsonObject("1001")
        person.add("enabledFeatures", JsonArray().apply { names.forEach { add(it) } })
        runBlocking { SettingsLibs.settings().refreshUserSettings() }
    }

    private fun driver(): JsonObject = start.server.data.getAsJsonObject("home").getAsJsonObject("drivers").getAsJsonObject("1001")

    private fun fleet(): JsonArray = start.server.data.getAsJsonObject("home").getAsJsonObject("vehicles").getAsJsonArray("501")

    /** Lets the main looper and the clock run, so coroutines, network answers and frames come through. */
    private fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun waitFor(activity: Activity, done: (List<SemanticsNode>) -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done(nodes(activity))) {
            check(System.currentTimeMillis() < end) { "screen never got there: " + nodes(activity).mapNotNull { texts(it) }.joinToString() }
            settle()
        }
    }

    private fun root(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(activity: Activity): List<SemanticsNode> =
        root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    private fun texts(node: SemanticsNode): String? =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList<String>())
            .plus(node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
            .plus(node.config.getOrNull(SemanticsProperties.TestTag)?.let { listOf(it) } ?: emptyList())
            .takeIf { it.isNotEmpty() }?.joinToString("|")

    private fun hasText(nodes: List<SemanticsNode>, text: String) =
        nodes.any { node -> texts(node)?.split("|")?.any { it == text || it.contains(text) && text.length > 3 } == true }

    private fun click(activity: Activity, text: String) {
        val node = nodes(activity).firstOrNull { hasText(listOf(it), text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertNotNull("nothing to click for $text", node)
        node!!.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** Clicks [text] and returns the intent the click started. */
    private fun opened(activity: Activity, text: String): Intent {
        while (shadowOf(start.app).nextStartedActivity != null) continue
        click(activity, text)
        start.idleUntil { shadowOf(start.app).peekNextStartedActivity() != null }
        return shadowOf(start.app).nextStartedActivity
    }

    private fun top(activity: Activity, text: String): Float =
        nodes(activity).first { hasText(listOf(it), text) }.boundsInRoot.top

    private fun pickInSheet(option: String) {
        val sheet = ShadowDialog.getLatestDialog()!!
        val list = sheet.findViewById<RecyclerView>(R.id.recycler)
        layout(list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tTitle).text.toString() == option }
        row.performClick()
        settle()
    }

    private fun layout(view: View) {
        val root = view.rootView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2000)
        settle()
    }

    private fun online() {
        val connectivity = start.app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun enc(value: String?) = URLEncoder.encode(value ?: "", "UTF-8")

    private fun post(url: String, form: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
