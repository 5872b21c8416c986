/*
 * Runs one ordered sign-in scenario against a local stub server whose mutable `data` JSON stands
 * in for the backend and whose `received` list records each request. The auth and settings
 * libraries are pointed at the server's auth/ and cws/ paths, a login redirect is obtained through
 * consent(), and each exchange() drives LoginViewModel until it leaves Loading. Between steps the
 * test edits the server's codes, tokens, refresh tokens and request gate to force each outcome.
 * Later steps use the session the successful exchange created, so the steps cannot be reordered.
 * The server is stopped in the finally block whatever the assertions do.
 */
package com.lorvarix.authentication

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import com.google.gson.JsonObject
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.exceptions.RefreshTokenException
import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.AuthorizationResponseDTO
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Loading
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.publicapi.RefreshTokenListener
import com.lorvarix.authentication.utils.AuthConst
import com.lorvarix.authentication.viewmodel.LoginViewModel
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.StartRunner
import com.lorvarix.driverapp.start.setOnline
import com.lorvarix.stubserver.LocalServer
import com.lorvarix.usersettings.SettingsConfig
import com.lorvarix.usersettings.di.SettingsLibs
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The sign-in library's rules against the local server, set up as DriverApp sets it up: the code
 * exchange and its refusals, the refresh on 401 that runs once, and the invalidation on sign-out.
 */
@RunWith(StartRunner::class)
@Config(application = Application::class)
class AuthSessionRulesTest {

    @Test
    fun signInRefreshAndSignOutFollowTheServer() {
        val server = LocalServer.fromFile("../stubs/data/sample.json").start(0)
        try {
            val app = RuntimeEnvironment.getApplication()
            setOnline(app, true)
            AuthKoinContext.init(app)
            AuthenticationConfig.baseURL(server.baseUrl() + "auth/").loginBaseURL(server.baseUrl() + "auth/login")
                .redirectURI("com.lorvarix.driverapp:/oauth2redirect").callBackScheme("com.lorvarix.driverapp")
                .clientId("DriverAppMobile")
            // Settings calls carry the auth library's token, so refreshUserSettings below is the
            // authenticated request whose 401 answers set off the token refresh.
            SettingsConfig.baseURL(server.baseUrl() + "cws/")
            SettingsLibs.init(app)
            val auth = AuthKoinContext.auth
            // an activity that opens the browser (created, not resumed)
            val activity = Robolectric.buildActivity(Activity::class.java).create().get()
            // The redirect string carries the code= and state= query parameters that the steps
            // below edit or look up.
            val redirect = AppStart.loginPage(server, consent(app, auth, activity))

            // the code exchange: a forged state and a refused code end in their errors, no session
            assertEquals(Error(LoginViewModel.STATE_ERROR), exchange(activity, redirect.replace(Regex("state=[^&]+"), "state=x")))
            setOnline(app, false)
            // The redirect is unchanged here, so the error comes only from the device being
            // offline.
            assertEquals(Error(AuthConst.UNKNOWN_HOST_ERROR), exchange(activity, redirect))
            setOnline(app, true)
            val code = Regex("code=([^&]+)").find(redirect)!!.groupValues[1]
            // The grant is taken out of the server's codes map and kept, so it can be put back
            // once the invalid_grant refusal has been checked.
            val grant = server.data.getAsJsonObject("auth").getAsJsonObject("codes").remove(code)
            assertEquals(Error("invalid_grant"), exchange(activity, redirect))
            assertFalse(auth.isSessionActive())
            server.data.getAsJsonObject("auth").getAsJsonObject("codes").add(code, grant)
            // The same redirect succeeds after three failed tries, which shows that none of those
            // failures used up the pending login.
            assertTrue(exchange(activity, redirect) is Success)
            assertTrue(auth.isSessionActive())

            // a run-out token: one refresh, the call retried with the new token, the session renewed
            val tokens = server.data.getAsJsonObject("auth").getAsJsonObject("tokens")
            val first = auth.getCwsAuthToken()!!
            // Setting expiresAt to 0 makes the server treat the current token as run out.
            // USER_SESSION is stamped with the current time, so only the server's view of the
            // token is out of date.
            tokens.getAsJsonObject(first).addProperty("expiresAt", 0)
            auth.prefs.edit().putLong(AuthConst.USER_SESSION, System.currentTimeMillis()).commit()
            assertTrue(runBlocking { SettingsLibs.settings().refreshUserSettings() })
            val second = auth.getCwsAuthToken()!!
            assertNotEquals(first, second)
            // The last recorded request is the retried settings call, and it must carry the
            // refreshed token rather than the first one.
            assertEquals("Bearer $second", server.received.last().header("Authorization"))
            assertTrue(auth.isSessionActive())

            // a token that runs out again at once is refreshed only once: the call then fails
            Thread.sleep(1100)
            // A lifetime of -1 means every token the server issues from now on has already run
            // out, so the retry after the refresh also gets a 401.
            server.data.getAsJsonObject("auth").addProperty("tokenLifetimeSeconds", -1)
            tokens.getAsJsonObject(second).addProperty("expiresAt", 0)
            // Counting from `before` limits the check to requests made by this call. Exactly one
            // of them is a refresh.
            val before = server.received.size
            assertFalse(runBlocking { SettingsLibs.settings().refreshUserSettings() })
            assertEquals(1, server.received.drop(before).count { it.path.endsWith("/oauth/accessToken") })

            // a 401 whose body names no status is also retried only once
            var refusals = 3
            val gate = server.gate
            // The new gate wraps the previous one, so everything other than the first settings
            // requests is still answered as before.
            server.gate = LocalServer.Handler { r ->
                if (refusals > 0 && r.path.endsWith("/person/settings")) {
                    refusals--
                    LocalServer.Response.json(401, JsonObject())
                } else {
                    gate?.handle(r)
                }
            }
            assertFalse(runBlocking { SettingsLibs.settings().refreshUserSettings() })
            assertEquals(1, refusals)
            // The original gate is put back so that later steps get normal answers.
            server.gate = gate

            // a refused refresh ends in RefreshTokenException
            Thread.sleep(1100)
            // Marking the current refresh token revoked makes the server refuse the refresh. The
            // test expects that refusal to surface from refreshUserSettings as
            // RefreshTokenException.
            server.data.getAsJsonObject("auth").getAsJsonObject("refreshTokens")
                .getAsJsonObject(auth.getRefreshToken()).addProperty("revoked", true)
            try {
                runBlocking { SettingsLibs.settings().refreshUserSettings() }
                fail("refused refresh")
            } catch (expected: RefreshTokenException) {
            }

            // sign-out invalidates the access token on the server and clears the session
            server.data.getAsJsonObject("auth").addProperty("tokenLifetimeSeconds", 3600)
            // A fresh consent and exchange gives a new session after the revoked refresh token.
            assertTrue(exchange(activity, AppStart.loginPage(server, consent(app, auth, activity))) is Success)
            // a refresh that fails offline leaves the next one free to run
            val refreshed = CountDownLatch(1)
            val listener = object : RefreshTokenListener {
                override fun onRefreshTokenReceived(authToken: String?) = refreshed.countDown()
                override fun onRefreshTokenError() {}
            }
            setOnline(app, false)
            // The offline refresh throws, and runCatching only checks that it failed.
            assertTrue(runCatching { auth.refreshCwsAuthTokenBlocking(listener) }.isFailure)
            setOnline(app, true)
            // The blocking refresh runs on a daemon thread. The latch opens only when
            // onRefreshTokenReceived is called, so the await proves that a refresh after the
            // failed one completed.
            thread(isDaemon = true) { auth.refreshCwsAuthTokenBlocking(listener) }
            assertTrue(refreshed.await(10, TimeUnit.SECONDS))
            val live = auth.getCwsAuthToken()!!
            runBlocking { auth.logout(online = true) }
            val end = System.currentTimeMillis() + 5_000
            // The server may record the revocation after logout returns, so the test polls for up
            // to five seconds before asserting.
            while (!tokens.getAsJsonObject(live).get("revoked").asBoolean && System.currentTimeMillis() < end) Thread.sleep(20)
            assertTrue(tokens.getAsJsonObject(live).get("revoked").asBoolean)
            assertTrue(auth.hasUserLoggedOut())
        } finally {
            server.stop()
        }
    }

    /**
     * Starts the login and returns the URI of the activity that beginLoginSession launched, read
     * from Robolectric's queue of started activities.
     */
    private fun consent(app: Application, auth: com.lorvarix.authentication.publicapi.Authentication, activity: Activity): Uri {
        auth.beginLoginSession(activity)
        return shadowOf(app).nextStartedActivity.data!!
    }

    /** The auth library's view model on a redirect, until it has an answer. */
    private fun exchange(activity: Activity, redirect: String): AuthResultState<AuthorizationResponseDTO> {
        // Polls for up to ten seconds, idling the main looper each round so that work posted to
        // the main thread can move uiState on. On timeout it returns the still-Loading state,
        // which then fails the caller's assertion.
        val viewModel = AuthKoinContext.koin.get<LoginViewModel>()
        viewModel.processResultForAccessToken(activity, redirect)
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value is Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.uiState.value
    }
}
