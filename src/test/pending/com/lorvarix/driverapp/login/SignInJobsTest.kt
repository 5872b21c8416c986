package com.lorvarix.driverapp.login

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.JsonObject
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.DriverApp
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.home.viewmodel.settings.SettingsViewModel
import com.lorvarix.driverapp.login.ui.BrowserActivity
import com.lorvarix.driverapp.login.ui.LoginActivity
import com.lorvarix.driverapp.security.BiometricAuthenticationActivity
import com.lorvarix.driverapp.security.BiometricPromptManager
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.usersettings.di.SettingsLibs
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The sign-in part's jobs from the app's start (stubs/data/sample.json, user "driver", person 1001)
 * against the local server: sign in, staying signed in (refresh on 401), sign out, the update
 * prompt and the biometric lock. The browser is the host's part: the test reads the login page,
 * posts its form and hands the redirect to BrowserActivity, as a browser would.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SignInJobsTest {
    private lateinit var start: AppStart
    private lateinit var login: ActivityController<LoginActivity>

    @Before
    fun serverUp() {
        start = AppStart()
    }

    @After
    fun stop() = start.stop()

    @Test
    fun driverSignsInThroughTheLoginPageToTheHomeScreen() {
        launch()
        val consent = tapSignIn()
        assertEquals("DriverAppMobile", consent.getQueryParameter("client_id"))
        assertEquals("com.lorvarix.driverapp:/oauth2redirect", consent.getQueryParameter("redirect_uri"))
        assertEquals("code", consent.getQueryParameter("response_type"))
        assertEquals("S256", consent.getQueryParameter("code_challenge_method"))
        assertTrue(http("GET", consent.toString()).contains("name=\"username\""))

        val home = returnFromBrowser(loginPage(consent))
        assertEquals(ComposeActivity::class.java.name, home.component!!.className)
        assertTrue(AuthKoinContext.auth.isSessionActive())
        assertTrue(start.prefs.getBoolean("user_logged_in", false))
        assertEquals("1001", SettingsLibs.settings().getUserSettings()!!.personId)
        val token = start.server.received.last { it.path == "/cws/v2/person/settings" }.header("Authorization")
        assertEquals("Bearer " + AuthKoinContext.auth.getCwsAuthToken(), token)
    }

    @Test
    fun wrongStateRefusedCodeAndNoNetworkEndOnTheSignInScreenWithTheirMessage() {
        launch()
        val message = start.app.getString(R.string.login_error_message)
        val redirect = loginPage(tapSignIn())

        returnFromBrowser(redirect.replace(Regex("state=[^&]+"), "state=forged"), expectHome = false)
        assertTrue(shown(login.get(), message))
        assertFalse(start.server.received.any { it.path.endsWith("/oauth/accessToken") })

        hideError()
        online(false)
        returnFromBrowser(redirect, expectHome = false)
        assertTrue(shown(login.get(), message))
        assertFalse(start.server.received.any { it.path.endsWith("/oauth/accessToken") })

        hideError()
        online(true)
        val code = Regex("code=([^&]+)").find(redirect)!!.groupValues[1]
        start.server.data.getAsJsonObject("auth").getAsJsonObject("codes").remove(code)
        returnFromBrowser(redirect, expectHome = false)
        assertTrue(shown(login.get(), message))
        assertFalse(AuthKoinContext.auth.isSessionActive())
        assertTrue(login.get().findViewById<View>(R.id.sign_in_button).isShown)
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheCallRetried() {
        signIn()
        val old = AuthKoinContext.auth.getCwsAuthToken()!!
        // Time passes: the session runs out on both sides.
        issued(old).addProperty("expiresAt", 0)
        start.prefs.edit().putLong("User_session", System.currentTimeMillis()).commit()
        val before = start.server.received.size

        assertTrue(runBlocking { SettingsLibs.settings().refreshUserSettings() })
        val calls = start.server.received.drop(before).map { it.path }
        assertEquals(listOf("/cws/v2/person/settings", "/auth/masternauth-oauth/oauth/accessToken", "/cws/v2/person/settings"), calls)
        val fresh = AuthKoinContext.auth.getCwsAuthToken()!!
        assertNotEquals(old, fresh)
        assertEquals("Bearer $fresh", start.server.received.last().header("Authorization"))
        // the session checks read what the refresh wrote
        assertTrue(AuthKoinContext.auth.isSessionActive())
    }

    @Test
    fun aRefusedRefreshSignsTheDriverOutToTheSignInScreen() {
        signIn()
        val token = AuthKoinContext.auth.getCwsAuthToken()!!
        issued(token).addProperty("expiresAt", 0)
        refreshTokens().getAsJsonObject(issued(token).get("refreshToken").asString).addProperty("revoked", true)

        // The driver comes back to the app: the launcher carries on the session, the server refuses it.
        launch()
        val back = startedActivity(LoginActivity::class.java.name)
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        start.idleUntil { AuthKoinContext.auth.getCwsAuthToken() == null }
        assertFalse(AuthKoinContext.auth.isSessionActive())
        assertTrue(shown(login.get(), start.app.getString(R.string.login_error_message)))
    }

    @Test
    fun signOutInvalidatesTheTokenAndClearsTheStoredData() {
        signIn()
        val token = AuthKoinContext.auth.getCwsAuthToken()!!
        val settings = KoinJavaComponent.getKoin().get<SettingsViewModel>()
        runBlocking { settings.logout() }
        start.idleUntil { issued(token).get("revoked").asBoolean }
        assertTrue(AuthKoinContext.auth.hasUserLoggedOut())
        assertNull(AuthKoinContext.auth.getCwsAuthToken())
        assertNull(SettingsLibs.settings().getUserSettings())
        assertFalse(start.prefs.getBoolean("user_logged_in", false))

        // the launcher now offers sign-in instead of carrying on
        launch()
        assertTrue(login.get().findViewById<View>(R.id.sign_in_button).isShown)
    }

    @Test
    fun belowTheMinimumVersionTheUpdatePromptIsForced() {
        versions(min = "489", mostRecent = "490")
        launch()
        val prompt = ShadowDialog.getLatestDialog()!!
        assertTrue(prompt.isShowing)
        assertEquals(View.GONE, prompt.findViewById<View>(R.id.continue_no_update_button).visibility)
        assertFalse(login.get().findViewById<View>(R.id.sign_in_button).isShown)

        prompt.findViewById<View>(R.id.update).performClick()
        assertTrue(login.get().isFinishing)
        assertEquals("market://details?id=com.lorvarix.smarterdriver", startedActivity(null).dataString)
    }

    @Test
    fun belowTheMostRecentVersionTheUpdatePromptCanBeDismissed() {
        versions(min = "400", mostRecent = "489")
        launch()
        val prompt = ShadowDialog.getLatestDialog()!!
        val carryOn = prompt.findViewById<View>(R.id.continue_no_update_button)
        assertTrue(prompt.isShowing && carryOn.visibility == View.VISIBLE)
        carryOn.performClick()
        start.idleUntil { !prompt.isShowing }
        assertTrue(login.get().findViewById<View>(R.id.sign_in_button).isShown)
    }

    @Test
    fun theBiometricLockIsAskedForOnReturnAndAnsweredByThePrompt() {
        signIn()
        BiometricPromptManager.setBiometricIsEnabled(start.prefs, true)
        val home = Robolectric.buildActivity(ComposeActivity::class.java).setup().get()
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(1138, request.requestCode)
        assertEquals(BiometricAuthenticationActivity::class.java.name, request.intent.component!!.className)

        val biometricManager = shadowOf(start.app.getSystemService(BiometricManager::class.java))
        biometricManager.setCanAuthenticate(true)
        biometricManager.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        val lock = Robolectric.buildActivity(BiometricAuthenticationActivity::class.java, request.intent).setup().get()
        start.idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        start.idleUntil { lock.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)

        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertFalse(BiometricPromptManager.isBiometricTimeToShow(start.prefs))
    }

    /** Launches the manifest's launcher and waits for the libraries, online. */
    private fun launch() {
        online(true)
        val intent = start.app.packageManager.getLaunchIntentForPackage(start.app.packageName)!!
        login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        start.idleUntil { DriverApp.areLibrariesInitialized() }
    }

    private fun signIn() {
        launch()
        returnFromBrowser(loginPage(tapSignIn()))
    }

    /** Taps sign in; answers the URL the app opens in the browser. */
    private fun tapSignIn(): Uri {
        start.idleUntil { login.get().findViewById<View>(R.id.sign_in_button).isShown }
        login.get().findViewById<View>(R.id.sign_in_button).performClick()
        return startedActivity(null).data!!
    }

    /** The browser's part: the login page's form posted for the sample driver; answers the redirect. */
    private fun loginPage(consent: Uri): String {
        val form = consent.queryParameterNames.joinToString("&") { "$it=${enc(consent.getQueryParameter(it))}" } +
            "&username=driver&password=driver"
        val page = http("POST", start.server.baseUrl() + "auth/login", form)
        return Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
    }

    /** Hands the redirect to BrowserActivity, then brings the sign-in screen back as its intent does. */
    private fun returnFromBrowser(redirect: String, expectHome: Boolean = true): Intent {
        Robolectric.buildActivity(BrowserActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
        // it reads the redirect a second after it resumes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val back = startedActivity(LoginActivity::class.java.name)
        login.newIntent(back)
        return if (expectHome) startedActivity(ComposeActivity::class.java.name) else back
    }

    /** The next activity started from anywhere in the app (of that class, when given). */
    private fun startedActivity(className: String?): Intent {
        var found: Intent? = null
        start.idleUntil {
            generateSequence { shadowOf(start.app).nextStartedActivity }
                .firstOrNull { className == null || it.component?.className == className }
                ?.also { found = it } != null
        }
        return found!!
    }

    private fun online(connected: Boolean) {
        val connectivity = start.app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun versions(min: String, mostRecent: String) {
        Firebase.remoteConfig.setDefaultsAsync(
            mapOf(
                "driverapp_android_min_supported_version" to min,
                "driverapp_android_most_recent_version" to mostRecent,
                "driverapp_android_update_store_url" to "market://details?id=com.lorvarix.smarterdriver",
            ),
        )
        start.idleUntil { Firebase.remoteConfig.getString("driverapp_android_min_supported_version") == min }
    }

    private fun issued(token: String): JsonObject = start.server.data.getAsJsonObject("auth").getAsJsonObject("tokens").getAsJsonObject(token)

    private fun refreshTokens(): JsonObject = start.server.data.getAsJsonObject("auth").getAsJsonObject("refreshTokens")

    private fun hideError() {
        login.get().findViewById<View>(R.id.errorInfoPopView).visibility = View.GONE
    }

    private fun shown(activity: Activity, text: String): Boolean {
        start.idleUntil(5) { true }
        fun walk(v: View): Boolean = when {
            v is TextView && v.isShown && v.text.toString() == text -> true
            v is ViewGroup -> (0 until v.childCount).any { walk(v.getChildAt(it)) }
            else -> false
        }
        return walk(activity.window.decorView)
    }

    private fun enc(value: String?) = URLEncoder.encode(value ?: "", "UTF-8")

    private fun http(method: String, url: String, form: String? = null): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (form != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
