/*
 * Starts the app under Robolectric through AppStart and checks the login screen in two cases. With
 * the configuration written, launching from the manifest lands on LoginActivity with only the
 * sign-in button shown and AuthenticationConfig pointing at the local server. In that case a click
 * on sign-in starts the server's login URL. Without the configuration, the screen shows a retry,
 * and the libraries are initialized only after the configuration is written and the retry is
 * clicked.
 */
package com.lorvarix.driverapp.login.ui

import android.view.View
import com.lorvarix.authentication.AuthenticationConfig
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.DriverApp
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(StartRunner::class)
class LoginActivityTest {
    private var start: AppStart? = null

    @After
    fun stop() {
        start?.stop()
    }

    @Test
    fun startsFromTheManifestOnTheCachedConfigurationAndOffersSignInOnTheLocalServer() {
        val start = AppStart().also { start = it }
        val activity = start.launch()

        assertTrue(activity is LoginActivity)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sign_in_button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.login_progress).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.spinner_environment).visibility)
        val base = start.server.baseUrl()
        // The auth base URL is the local server's base plus auth/, taken from the cached
        // configuration that AppStart wrote.
        assertEquals("${base}auth/", AuthenticationConfig.baseURL)

        activity.findViewById<View>(R.id.sign_in_button).performClick()
        val login = shadowOf(activity).nextStartedActivity
        // The started intent's data string is the assertion message, so a failure shows the URL
        // that was actually opened.
        assertTrue(login.dataString, login.dataString!!.startsWith("${base}auth/login?"))
        assertTrue(login.dataString!!.contains("client_id=DriverAppMobile"))
    }

    @Test
    fun withoutACachedConfigurationTheRetryLoadsItOnceItIsThere() {
        val start = AppStart(writeConfiguration = false).also { start = it }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The activity is built directly rather than launched from the manifest, and the retry
        // container becoming visible marks the failed configuration load.
        start.idleUntil { activity.findViewById<View>(R.id.retryContainer).visibility == View.VISIBLE }
        assertFalse(DriverApp.areLibrariesInitialized())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sign_in_button).visibility)

        start.writeConfiguration()
        activity.findViewById<View>(R.id.retry_button).performClick()
        start.idleUntil { DriverApp.areLibrariesInitialized() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sign_in_button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.retryContainer).visibility)
    }
}
