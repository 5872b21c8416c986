/*
 * Robolectric tests run the sign-in flow end to end against the local stub server: the launcher,
 * the code exchange, token refresh, sign-out, the update prompt and the biometric lock. The
 * browser step is played by two helpers. loginPage posts the login form straight to the server and
 * pulls the redirect link out of the returned page. returnFromBrowser stops the launcher, hands
 * that redirect to BrowserActivity and brings the login screen back with the intent that was
 * started. Tests change the server's auth data (codes, issued tokens, refresh tokens), or wrap its
 * gate, to force expiry, revocation or outages. They then check start.server.received, the auth
 * prefs and what is shown. shown and click search the view tree and the Compose semantics tree,
 * repeating through start.idleUntil.
 */
package com.lorvarix.driverapp.login

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.PersonMetrics
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.login.ui.BrowserActivity
import com.lorvarix.driverapp.login.ui.LoginActivity
import com.lorvarix.driverapp.security.BiometricAuthenticationActivity
import com.lorvarix.driverapp.security.BiometricPromptManager
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.driverapp.start.setOnline
import com.lorvarix.stubserver.LocalServer
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

/**
 * The sign-in part's jobs from the app's start (stubs/data/sample.json, user "driver", person 1001)
 * against the local server: sign in and its refusals, staying signed in (refresh on 401 and on the
 * vehicle-check 503), a refused refresh, sign-out from the drawer, the update prompt and the
 * biometric lock. The browser is the host's part: the test posts the login form and hands the
 * redirect to BrowserActivity, as a browser would.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SignInJobsTest {
    /**
     * No sign-in happens in setup, so each test chooses between signIn and launch itself.
     */
    private lateinit var start: AppStart

    @Before
    fun serverUp() {
        start = AppStart()
    }

    @After
    fun stop() = start.stop()

    @Test
    fun driverSignsInFromTheLauncherToTheHomeScreen() {
        // signIn returns the intent that opened the home.
        val home = start.signIn()
        assertEquals(ComposeActivity::class.java.name, home.component!!.className)
        // the login page was asked for a code with the app's client, redirect and PKCE challenge
        val form = start.server.received.first { it.method == "POST" && it.path == "/auth/login" }.text()
        // The redirect URI is URL-encoded in the form, so it is compared in its encoded form.
        listOf("client_id=DriverAppMobile", "response_type=code", "code_challenge_method=S256",
            "redirect_uri=" + URLEncoder.encode("com.lorvarix.driverapp:/oauth2redirect", "UTF-8"))
            .forEach { assertTrue(it, form.contains(it)) }
        assertTrue(AuthKoinContext.auth.isSessionActive())
        assertTrue(start.prefs.getBoolean("user_logged_in", false))
        assertEquals("1001", SettingsLibs.settings().getUserSettings()!!.personId)
        val settingsCall = start.server.received.last { it.path == "/cws/v2/person/settings" }
        // The settings request must carry the current CWS token as a Bearer header.
        assertEquals("Bearer " + AuthKoinContext.auth.getCwsAuthToken(), settingsCall.header("Authorization"))
    }

    @Test
    fun wrongStateNoNetworkAndARefusedCodeEndOnTheSignInScreenWithTheirMessage() {
        val login = start.launch()
        start.idleUntil { login.findViewById<View>(R.id.sign_in_button).isShown }
        login.findViewById<View>(R.id.sign_in_button).performClick()
        // startedActivity(null) takes the next started activity whatever its class: here the
        // browser intent, whose data is the consent URI.
        val redirect = loginPage(start.startedActivity(null).data!!)
        val message = start.app.getString(R.string.login_error_message)

        // The state value is replaced, so it no longer matches the one the app sent, and the
        // generic login error is expected.
        returnFromBrowser(redirect.replace(Regex("state=[^&]+"), "state=forged"))
        assertTrue(shown(login, message))
        // The popup is hidden between cases so that the next shown check cannot pass on the
        // previous message.
        hideError(login)
        setOnline(start.app, false)
        returnFromBrowser(redirect)
        assertTrue(shown(login, start.app.getString(R.string.login_connection_error_message)))
        // While offline, the app must not ask for a token at all.
        assertFalse(start.server.received.any { it.path.endsWith("/oauth/accessToken") })

        hideError(login)
        setOnline(start.app, true)
        // The regex takes the code parameter's value from the redirect, for example abc from
        // "?code=abc&state=xyz". Removing it from the server's codes makes the exchange fail.
        codes().remove(Regex("code=([^&]+)").find(redirect)!!.groupValues[1])
        returnFromBrowser(redirect)
        assertTrue(shown(login, message))
        assertTrue(start.server.received.any { it.path.endsWith("/oauth/accessToken") })
        assertFalse(AuthKoinContext.auth.isSessionActive())
        assertTrue(login.findViewById<View>(R.id.sign_in_button).isShown)
        // All remaining started activities are drained, and none may be the home.
        assertTrue(generateSequence { shadowOf(start.app).nextStartedActivity }.none { it.component?.className == ComposeActivity::class.java.name })
    }

    @Test
    fun aTokenRunOutOnTheServerIsRefreshedOnceAndTheDriverCarriesOnHome() {
        start.signIn()
        val old = AuthKoinContext.auth.getCwsAuthToken()!!
        // expiresAt 0 makes the server treat this token as run out.
        issued(old).addProperty("expiresAt", 0)
        // on the app's side the token is old and the session ends in ten minutes
        val now = System.currentTimeMillis()
        // cache_time is set two hours back (7,200,000 ms) and User_session ten minutes ahead
        // (600,000 ms). With these values the app returns no cached token.
        AuthKoinContext.auth.prefs.edit().putLong("cache_time", now - 7_200_000).putLong("User_session", now + 600_000).commit()
        assertNull(AuthKoinContext.auth.getCwsAuthToken())
        // The log size is noted so that only requests made after this point are compared.
        val before = start.server.received.size

        // the driver comes back to the app: the launcher carries on the session
        start.launch()
        start.startedActivity(ComposeActivity::class.java.name)
        val calls = start.server.received.drop(before).map { it.path }.take(3)
        // The expected order is a settings request refused with the old token, one refresh, then
        // the settings request again.
        assertEquals(listOf("/cws/v2/person/settings", "/auth/masternauth-oauth/oauth/accessToken", "/cws/v2/person/settings"), calls)
        val fresh = AuthKoinContext.auth.getCwsAuthToken()!!
        assertNotEquals(old, fresh)
        assertEquals("Bearer $fresh", start.server.received.last { it.path == "/cws/v2/person/settings" }.header("Authorization"))
        // the session checks read what the refresh wrote
        assertTrue(AuthKoinContext.auth.prefs.getLong("User_session", 0) > now + 3_000_000)
    }

    @Test
    fun aRefusedRefreshSignsTheDriverOutToTheSignInScreen() {
        start.signIn()
        val token = AuthKoinContext.auth.getCwsAuthToken()!!
        issued(token).addProperty("expiresAt", 0)
        // The refresh token is looked up through the issued token's record and revoked, so the
        // refresh is refused too.
        refreshTokens().getAsJsonObject(issued(token).get("refreshToken").asString).addProperty("revoked", true)

        val login = start.launch()
        val back = start.startedActivity(LoginActivity::class.java.name)
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the sign-in screen does not sit on top of the
        // home.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        start.idleUntil { AuthKoinContext.auth.getCwsAuthToken() == null }
        assertFalse(AuthKoinContext.auth.isSessionActive())
        assertTrue(shown(login, start.app.getString(R.string.login_error_message)))
        assertTrue(login.findViewById<View>(R.id.sign_in_button).isShown)
    }

    @Test
    fun afterTheSettingsFailedToLoadSigningInAgainOpensTheHome() {
        // Only the first settings request gets a 500; the counter lets every later request through
        // to the saved gate.
        var outages = 1
        val gate = start.server.gate!!
        start.server.gate = LocalServer.Handler { r ->
            if (outages > 0 && r.path.endsWith("/person/settings")) {
                outages--
                LocalServer.Response.json(500, JsonObject())
            } else {
                gate.handle(r)
            }
        }
        val login = start.launch()
        // The first round fails at the settings step; the second must then reach the home.
        repeat(2) {
            start.idleUntil { login.findViewById<View>(R.id.sign_in_button).isShown }
            login.findViewById<View>(R.id.sign_in_button).performClick()
            returnFromBrowser(loginPage(start.startedActivity(null).data!!))
        }
        start.startedActivity(ComposeActivity::class.java.name)
    }

    @Test
    fun a503RefreshesAndRetriesOnlyForVehicleChecks() {
        start.signIn()
        val old = AuthKoinContext.auth.getCwsAuthToken()!!
        // the server is out once for each of these calls, in turn
        val outages = mutableListOf("/checks/vehicleDefectSummary/", "/person/settings")
        val gate = start.server.gate!!
        start.server.gate = LocalServer.Handler { r ->
            if (outages.isNotEmpty() && r.path.contains(outages[0])) {
                outages.removeAt(0)
                LocalServer.Response.json(503, JsonObject().apply { addProperty("status", "503") })
            } else {
                gate.handle(r)
            }
        }
        var before = start.server.received.size
        // The vehicle-check call still returns true, because the 503 leads to a refresh and a
        // retry.
        assertTrue(runBlocking { VehicleChecksLib.vehicleDefects().upDateDefectsSummary("2002", "2026-12-01T00:00:00Z") })
        // Defect-summary paths are shortened to "defect" and other paths to their last segment,
        // giving defect, accessToken, defect.
        assertEquals(listOf("defect", "accessToken", "defect"),
            start.server.received.drop(before).map { if (it.path.contains("DefectSummary")) "defect" else it.path.substringAfterLast('/') })
        assertNotEquals(old, AuthKoinContext.auth.getCwsAuthToken())

        before = start.server.received.size
        // The settings 503 returns false after one request, with no refresh and no retry.
        assertFalse(runBlocking { SettingsLibs.settings().refreshUserSettings() })
        assertEquals(listOf("/cws/v2/person/settings"), start.server.received.drop(before).map { it.path })
    }

    @Test
    fun signOutFromTheDrawerInvalidatesTheTokenAndClearsTheStoredData() {
        val intent = start.signIn()
        val token = AuthKoinContext.auth.getCwsAuthToken()!!
        val database = KoinJavaComponent.getKoin().get<AppDatabase>()
        // One metrics row is stored, so that clearing the database at sign-out can be seen.
        runBlocking { database.personMetrics().insertAll(listOf(PersonMetrics(0, "idling", 3.0))) }
        val home = Robolectric.buildActivity(ComposeActivity::class.java, intent).setup().get()

        // The drawer entries are Compose nodes, so the tap goes through their semantics.
        click(home, "Log out")
        start.startedActivity(LoginActivity::class.java.name)
        // The server marks the token revoked once the app has asked for it to be invalidated.
        start.idleUntil { issued(token).get("revoked").asBoolean }
        assertTrue(AuthKoinContext.auth.hasUserLoggedOut())
        assertNull(AuthKoinContext.auth.getCwsAuthToken())
        assertNull(SettingsLibs.settings().getUserSettings())
        assertFalse(start.prefs.getBoolean("user_logged_in", false))
        assertTrue(runBlocking { database.personMetrics().getAllMetrics() }.isEmpty())
        // the launcher now offers sign-in instead of carrying on
        val login = start.launch()
        start.idleUntil { login.findViewById<View>(R.id.sign_in_button).isShown }
    }

    @Test
    fun belowTheMinimumVersionTheUpdatePromptIsForced() {
        // The continue button gone, a dialog that cannot be cancelled and the sign-in button
        // hidden together make up the forced prompt.
        start.remoteConfig(versions(min = "489", mostRecent = "490"))
        val login = start.launch()
        val prompt = ShadowDialog.getLatestDialog()!!
        assertTrue(prompt.isShowing)
        assertEquals(View.GONE, prompt.findViewById<View>(R.id.continue_no_update_button).visibility)
        assertFalse(shadowOf(prompt).isCancelable)
        assertFalse(login.findViewById<View>(R.id.sign_in_button).isShown)

        prompt.findViewById<View>(R.id.update).performClick()
        assertTrue(login.isFinishing)
        // The store URL comes from the remote config that versions builds.
        assertEquals("market://details?id=com.lorvarix.smarterdriver", start.startedActivity(null).dataString)
        // back in the app without updating: the prompt is there again
        val again = start.launch()
        // Relaunching must show a new dialog instance that is showing, not the one left from
        // before.
        assertTrue(ShadowDialog.getLatestDialog() !== prompt && ShadowDialog.getLatestDialog().isShowing)
        assertFalse(again.findViewById<View>(R.id.sign_in_button).isShown)
    }

    @Test
    fun belowTheMostRecentVersionTheUpdatePromptCanBeDismissed() {
        // With these versions the prompt offers the continue button, and tapping it shows the
        // sign-in button.
        start.remoteConfig(versions(min = "400", mostRecent = "489"))
        val login = start.launch()
        val prompt = ShadowDialog.getLatestDialog()!!
        val carryOn = prompt.findViewById<View>(R.id.continue_no_update_button)
        assertTrue(prompt.isShowing && carryOn.visibility == View.VISIBLE)
        assertFalse(login.findViewById<View>(R.id.sign_in_button).isShown)
        carryOn.performClick()
        start.idleUntil { !prompt.isShowing && login.findViewById<View>(R.id.sign_in_button).isShown }
    }

    @Test
    fun theBiometricLockIsAskedForOnReturnAndAnsweredByThePrompt() {
        val intent = start.signIn()
        BiometricPromptManager.setBiometricIsEnabled(start.prefs, true)
        val home = Robolectric.buildActivity(ComposeActivity::class.java, intent).setup().get()
        // With biometrics enabled, building the home starts the lock activity for a result.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(1138, request.requestCode)
        assertEquals(BiometricAuthenticationActivity::class.java.name, request.intent.component!!.className)

        // The shadow biometric manager is set to report strong biometrics as available, so the
        // lock can show its prompt.
        val biometrics = Shadow.extract<ShadowBiometricManager>(start.app.getSystemService(BiometricManager::class.java))
        biometrics.setCanAuthenticate(true)
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        val lock = Robolectric.buildActivity(BiometricAuthenticationActivity::class.java, request.intent).setup().get()
        start.idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        start.idleUntil { lock.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)

        // Handing RESULT_OK back to the home must clear the need to show the lock again.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertFalse(BiometricPromptManager.isBiometricTimeToShow(start.prefs))
    }

    /** The browser's part: the login page's form posted for the sample driver; answers the redirect. */
    private fun loginPage(consent: Uri): String {
        // Every query parameter of the consent URI is copied and URL-encoded, with a missing value
        // sent as empty text. The sample driver's credentials are then appended.
        val form = consent.queryParameterNames.joinToString("&") { "$it=${URLEncoder.encode(consent.getQueryParameter(it) ?: "", "UTF-8")}" } +
            "&username=driver&password=driver"
        val connection = URL(start.server.baseUrl() + "auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        val page = connection.inputStream.bufferedReader().use { it.readText() }
        // The first href in the answer is the redirect; its &amp; entities are unescaped to plain
        // ampersands.
        return Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
    }

    /** Hands the redirect to BrowserActivity, then brings the sign-in screen back as its intent does. */
    private fun returnFromBrowser(redirect: String) {
        // The launcher is paused and stopped as it would be while a browser is in front.
        start.launcher.pause().stop()
        Robolectric.buildActivity(BrowserActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
        // The intent BrowserActivity started for LoginActivity is delivered to the launcher, which
        // then starts and resumes.
        start.launcher.newIntent(start.startedActivity(LoginActivity::class.java.name)).start().resume()
    }

    /**
     * These keys make up the remote config read by the update check.
     */
    private fun versions(min: String, mostRecent: String) = mapOf(
        "driverapp_android_min_supported_version" to min,
        "driverapp_android_most_recent_version" to mostRecent,
        "driverapp_android_update_store_url" to "market://details?id=com.lorvarix.smarterdriver",
    )

    /**
     * These read and change the server's auth tree live, so edits take effect on the server's next
     * answer.
     */
    private fun auth(): JsonObject = start.server.data.getAsJsonObject("auth")
    private fun codes(): JsonObject = auth().getAsJsonObject("codes")
    private fun issued(token: String): JsonObject = auth().getAsJsonObject("tokens").getAsJsonObject(token)
    private fun refreshTokens(): JsonObject = auth().getAsJsonObject("refreshTokens")

    private fun hideError(login: Activity) {
        // Hiding the error popup this way changes only the view and makes no call into the app.
        login.findViewById<View>(R.id.errorInfoPopView).visibility = View.GONE
    }

    private fun shown(activity: Activity, text: String): Boolean {
        // This walks the view tree depth first and matches a TextView that is shown and whose text
        // equals the given text exactly.
        fun walk(v: View): Boolean = when {
            v is TextView && v.isShown && v.text.toString() == text -> true
            v is ViewGroup -> (0 until v.childCount).any { walk(v.getChildAt(it)) }
            else -> false
        }
        // Any failure from idleUntil, such as the text never appearing, is turned into false.
        return runCatching { start.idleUntil(10) { walk(activity.window.decorView) } }.isSuccess
    }

    /** Clicks the Compose node showing [text] (the drawer's entries are composed with the home). */
    private fun click(activity: Activity, text: String) {
        // The first view that is a ViewRootForTest is the Compose root holding the semantics tree.
        fun root(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
            else -> null
        }
        start.idleUntil {
            // Merged semantics nodes are searched for one whose text matches and that has a click
            // action. The action is invoked, and the wait ends only once a node was found and
            // clicked.
            root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull {
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true &&
                    it.config.getOrNull(SemanticsActions.OnClick) != null
            }?.also { it.config[SemanticsActions.OnClick].action!!() } != null
        }
    }
}
