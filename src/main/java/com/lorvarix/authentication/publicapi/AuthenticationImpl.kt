/*
 * Implements the Authentication interface on top of one SharedPreferences instance and an
 * AuthRepository. Construction creates fresh PKCE state, verifier and challenge, and
 * beginLoginSession builds an authorization-code URL from them and opens it in a Custom Tab. Token
 * refresh goes through doCwsTokenRefresh, which makes callers take turns on a process-wide mutex.
 * The time that mutex was locked is kept in prefs, so the next refresh request can force open a
 * lock held for a minute or more. The getters read the token, expiry, refresh token and session
 * time from prefs, and logout can notify the backend before it wipes prefs and sets the logged-out
 * flag.
 */
package com.lorvarix.authentication.publicapi

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log

import androidx.browser.customtabs.CustomTabsIntent

import com.google.api.client.auth.oauth2.BrowserClientRequestUrl
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.AuthCurrentCredentials
import com.lorvarix.authentication.AuthenticationConfig
import com.lorvarix.authentication.coroutines.AppCoroutineScope
import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.model.AuthorizationResponseDTO
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthRepository
import com.lorvarix.authentication.utils.SecurityUtils
import com.lorvarix.authentication.utils.getInterval

import java.net.UnknownHostException
import java.security.SecureRandom
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.math.abs

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

import com.lorvarix.authentication.exceptions.NetworkConnectionException

/**
 * The prefs instance holds all persisted state. Its keys, such as "token", "refreshToken",
 * "User_session" and the logged-out flag, are what tie login, refresh, the getters and logout
 * together.
 */
internal class AuthenticationImpl (
    val context: Context,
    internal val authRepository: AuthRepository,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val appCoroutineScope: AppCoroutineScope,
    internal val prefs: SharedPreferences
) : Authentication {

    init {
        // Runs at construction, so each new instance replaces the state, verifier and challenge,
        // both in AuthCurrentCredentials and in prefs, before any login URL is built.
        generateBase64EncodedParameters()
    }

    /**
     * Handles uncaught failures of coroutines launched with it. Only the two network exception
     * types are logged; any other throwable reaches this handler and produces no log line.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->

        when (throwable) {
            is NetworkConnectionException -> {
                Logger.e(
                    "AuthLib",
                    "AuthenticationImpl : Network Connection Exception"
                )
            }
            is UnknownHostException -> {
                Logger.e(
                    "AuthLib",
                    "AuthenticationImpl : Unknown Host Exception"
                )
            }
        }

    }

    override fun beginLoginSession(clientContext: Context) {
        try {
            val consentUrl: String =
                getAuthUrl(
                    baseUrl = AuthenticationConfig.loginBaseURL,
                    clientId = AuthenticationConfig.clientId,
                    redirectURI = AuthenticationConfig.redirectURI
                )
            // Clears the logged-out flag before the browser opens, so once a login has begun that
            // flag alone no longer makes hasUserLoggedOut report true.
            prefs.edit().putBoolean(LOGGED_OUT, false).apply()
            Logger.v("AuthLib", "Starting browser login session")
            val intent = CustomTabsIntent.Builder().build()
            // With NO_HISTORY the tab's activity is not kept in the back stack once the user
            // navigates away from it.
            intent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.launchUrl(clientContext, Uri.parse(consentUrl))
        } catch (e: Exception) {
            Logger.e(
                "AuthLib",
                " ERRORR!!!!",
                e,
                null
            )
        }
    }

    override fun refreshCwsAuthToken(refreshTokenListener: RefreshTokenListener) {
        Logger.d(
            "AuthLib",
            "refreshCwsAuthToken()"
        )
        // Forces open a stale lock first, so a refresh that never released the mutex does not keep
        // blocking this request.
        checkMutexLockedLength()
        // Returns at once; the refresh runs on the IO dispatcher and reports its result through
        // the listener.
        appCoroutineScope.launch(dispatcherProvider.io() + exceptionHandler) {
            doCwsTokenRefresh(refreshTokenListener)
        }
        Logger.d(
            "AuthLib",
            "refreshCwsAuthToken() done"
        )
    }

    override fun refreshCwsAuthTokenBlocking(refreshTokenListener: RefreshTokenListener) {
        Logger.d(
            "AuthLib",
            "refreshCwsAuthTokenBlocking()"
        )
        checkMutexLockedLength()
        // Blocks the calling thread until the refresh has finished and the listener has been
        // called, including any wait for the mutex.
        runBlocking {
            doCwsTokenRefresh(refreshTokenListener)
        }
        Logger.d(
            "AuthLib",
            "refreshCwsAuthTokenBlocking() done"
        )
    }

    // Releases the refresh mutex if it has been held for a minute or longer
    private fun checkMutexLockedLength() {
        if (refreshMutex.isLocked) {
            val lockTime = prefs.getLong(MUTEX_LOCK_TIME_MS, 0)
            val difference = abs(System.currentTimeMillis() - lockTime)

            // A lockTime of 0 means no lock time is recorded, so the lock is left alone. Example:
            // locked at 10:00:00.000 and checked at 10:01:05.000 gives 65000 ms, which is at least
            // 60000, so the lock is dropped. abs keeps the check working if the clock moved
            // backwards.
            if (lockTime > 0 && difference >= TimeUnit.MINUTES.toMillis(1)) {
                Logger.i(
                    "AuthLib",
                    "refreshCwsAuthToken() unlocking mutex..."
                )
                prefs.edit().putLong(MUTEX_LOCK_TIME_MS, 0).apply()
                // Unlocks without naming an owner. When the original holder later calls
                // releaseRefreshMutex, holdsLock returns false and that call does nothing.
                refreshMutex.unlock()
            }
            Logger.d(
                "AuthLib",
                "refreshCwsAuthToken() " +
                        "mutex is locked, but within wait time"
            )
        }
    }

    private fun releaseRefreshMutex(owner: Any) {
        // The holdsLock check makes repeated releases harmless. doCwsTokenRefresh releases in its
        // branches and again in finally, and checkMutexLockedLength may already have forced the
        // lock open.
        if (refreshMutex.holdsLock(owner)) {
            prefs.edit().putLong(MUTEX_LOCK_TIME_MS, 0).apply()
            refreshMutex.unlock(owner)
        }
    }

    private suspend fun doCwsTokenRefresh(listener: RefreshTokenListener) {
        // A fresh owner object per call lets releaseRefreshMutex tell whether this particular call
        // still holds the lock.
        val owner = Any()
        // Suspends while another refresh holds the shared mutex, so concurrent refreshes run one
        // after another, and each makes its own repository call.
        refreshMutex.lock(owner)
        // Records when the lock was taken, so checkMutexLockedLength can judge how old it is.
        prefs.edit().putLong(MUTEX_LOCK_TIME_MS, System.currentTimeMillis()).apply()
        Logger.d(
            "AuthLib",
            "refreshCwsAuthToken() locking mutex..."
        )
        try {
        when (val response = authRepository.refreshToken()) {
            is Success<*> -> {
                val tokens = (response.data as AuthorizationResponseDTO?)
                // The lock is freed before the listener runs, so a listener that starts another
                // refresh can take it.
                releaseRefreshMutex(owner)
                val accessToken = tokens?.accessToken
                // The listener passed with this request receives its result.
                listener.onRefreshTokenReceived(accessToken!!)
            }
            is Error -> {
                releaseRefreshMutex(owner)
                listener.onRefreshTokenError()
            }
            else -> {}
        }
        } finally {
            // Releases the lock when refreshToken throws, or when it returns something other than
            // Success or Error.
            releaseRefreshMutex(owner)
        }
    }

    /**
     * Uses the state and challenge made by generateBase64EncodedParameters, so the state returned
     * with the redirect and the later code exchange have to match the values stored by that
     * instance.
     */
    private fun getAuthUrl(baseUrl: String, clientId: String, redirectURI: String): String {

        // The redirect carries a code that is exchanged with the PKCE verifier, so ask for a code.
        val url = BrowserClientRequestUrl(baseUrl, clientId)
            .setResponseTypes(listOf("code"))
            .setState(AuthCurrentCredentials.state)
            .setRedirectUri(redirectURI)
            .set(AuthenticationConfig.keyCodeChallenge, AuthCurrentCredentials.codeChallenge)
            .set(AuthenticationConfig.keyCodeChallengeMethod, "S256")

        val name = AuthenticationConfig.customParam
        val value = AuthenticationConfig.customValue
        // The custom parameter is added only when both its name and value are non-null and
        // non-empty; otherwise the URL carries just the standard fields.
        if (name != null && !TextUtils.isEmpty(name) && value != null && !TextUtils.isEmpty(value)) {
            url[name] = value
        }
        return url.build()
    }

    private fun generateBase64EncodedParameters(){
        // 32 random bytes encode to a 43-character URL-safe string with no padding or line breaks.
        AuthCurrentCredentials.state = base64EncodedUrlNoPadding( getNextSecureBytes( 32))
        AuthCurrentCredentials.codeVerifier = base64EncodedUrlNoPadding( getNextSecureBytes( 32))

        val codeVerifier: String = AuthCurrentCredentials.codeVerifier!!

        // The challenge is the encoded hash of the verifier text, which matches the S256 method
        // sent in getAuthUrl.
        val hash :ByteArray = SecurityUtils.sha256( codeVerifier, 32)!!
        AuthCurrentCredentials.codeChallenge = base64EncodedUrlNoPadding( hash)

        // Persists the three values under the same keys that deleteAuthCredentials later removes.
        val edit = prefs.edit()
        edit.putString( "Auth_current_credential_code_state", AuthCurrentCredentials.state)
        edit.putString( "Auth_current_credential_code_verifier", AuthCurrentCredentials.codeVerifier)
        edit.putString( "Auth_current_credential_code_challenge", AuthCurrentCredentials.codeChallenge)
        edit.apply()
    }

    private fun base64EncodedUrlNoPadding( input : ByteArray ) :String{
        return android.util.Base64.encodeToString( input, android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
    }

    private fun getNextSecureBytes(bytes: Int): ByteArray {
        val randomBytes = ByteArray( bytes)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes( randomBytes)
        return randomBytes
    }

    override fun getCwsAuthToken(): String? {
        val token = prefs.getString(
            "token",
            null
        )
        val tokenCacheTime = prefs.getLong(
            "cache_time",
            0
        )
        val expiresIn =
            prefs.getInt("expires_in", 0)
        return if (token != null) {

            val now = System.currentTimeMillis()
            val elapsed = getInterval(tokenCacheTime, now)
            Log.d(
                "AuthLib",
                "elapsed time in seconds is $elapsed"
            )

            // The value from getInterval is compared directly with expires_in, so the two must use
            // the same unit. With the default expires_in of 0, any positive interval returns null.
            if (elapsed > expiresIn) {
                Logger.d(
                    "AuthLib",
                    "getCwsAuthToken returning null token"
                )
                null
            } else {
                token
            }
        } else {
            // Reached only when no token is cached, so this returns null.
            token
        }
    }

    override fun getRefreshToken(): String? {
        return prefs.getString(
            "refreshToken",
            null
        )
    }

    override fun invalidateCwsAuthToken() {
        // The key stays set to the sentinel value, unlike deleteCwsAuthToken, which removes it.
        prefs
            .edit()
            .putString(
                "token",
                INVALID_TOKEN_SET
            )
            .apply()
    }

    override fun invalidateAuthSession() {
        prefs
            .edit()
            .remove(
                "User_session"
            )
            .apply()
    }

    override fun invalidateCwsRefreshToken() {
        // Overwrites the token rather than removing it, so hasUserLoggedOut reports true through
        // its sentinel check.
        prefs
            .edit()
            .putString(
                "refreshToken",
                INVALID_TOKEN_SET
            )
            .apply()
    }

    fun deleteCwsAuthToken() {
        prefs
            .edit()
            .remove(
                "token"
            )
            .apply()
    }

    fun deleteCwsRefreshToken() {
        prefs
            .edit()
            .remove(
                "refreshToken"
            )
            .apply()
    }

    fun deleteAuthCredentials() {
        prefs
            .edit()
            .remove(
                "Auth_current_credential_code_state"
            )
            .remove(
                "Auth_current_credential_code_verifier"
            )
            .remove(
                "Auth_current_credential_code_challenge"
            )
            .apply()
    }

    override fun isSessionActive(): Boolean {
        val token = prefs.getString(
            "token",
            null) ?: return false
        // User_session is read as an epoch-millisecond time, and a missing key counts as 0.
        val lastSessionRefresh = Date(prefs.getLong("User_session", 0))
        val fiveMinutesAhead = Date(System.currentTimeMillis() + 5 * DateUtils.MINUTE_IN_MILLIS)
        Logger.v(
            "AuthLib",
            "isSessionActive() $lastSessionRefresh"
        )
        // The session is active only when the stored time is more than five minutes after now.
        // Example: at 12:00, a stored 12:10 is after 12:05, so the result is true; a stored 12:04
        // gives false.
        return if (fiveMinutesAhead.after(lastSessionRefresh)) {
            return false
        } else {
            true
        }
    }

    override fun hasUserLoggedOut(): Boolean {
        val refreshToken = prefs.getString(
            "refreshToken",
            null
        )
        val logout = prefs.getBoolean(LOGGED_OUT, false)
        Logger.v(
            "AuthLib",
            "hasUserLoggedOut() have a token: " + (refreshToken != null) +
                    ". is token invalid: " + (refreshToken == INVALID_TOKEN_SET) +
                    ". logout set: " + logout
        )
        // Any one of three conditions counts as logged out: no refresh token, the sentinel written
        // by invalidateCwsRefreshToken, or the flag set by logout.
        return refreshToken == null || logout || refreshToken == INVALID_TOKEN_SET
    }

    internal fun haveAccessToken(): Boolean {
        val token = prefs.getString(
            "token",
            null
        )
        Logger.v(
            "AuthLib",
            "haveAccessToken() " + (token != null)
        )
        return token != null
    }

    override suspend fun logout(online: Boolean) {
        Logger.d(
            "AuthLib",
            "AuthenticationImpl: logout()"
        )
        // Suspends the caller until the launched coroutine resumes it with true after the local
        // cleanup.
        suspendCancellableCoroutine<Boolean> { cont ->
            appCoroutineScope.launch( dispatcherProvider.default() + exceptionHandler) {

                // The backend is contacted only when the caller asks for online logout, an access
                // token exists and isSessionActive holds.
                if(online && haveAccessToken() && isSessionActive() ) {
                    Logger.d(
                        "AuthLib",
                        "AuthenticationImpl: logout() attempting token invalidation with backend"
                    )

                    // This child coroutine is not awaited. The thread sleeps 200 ms, then local
                    // cleanup goes ahead whether or not the backend call has finished.
                    launch {
                        authRepository.logout()
                    }

                    Thread.sleep(200)
                }

                deleteCwsAuthToken()
                deleteCwsRefreshToken()
                deleteAuthCredentials()
                invalidateSession()
                invalidateOpenIdToken()

                // clear() wipes every key, including those removed just above, and commit writes
                // synchronously. The flag is written after the clear in a second commit; written
                // before it, the clear would remove it.
                prefs.edit().clear().commit()
                prefs.edit().putBoolean(LOGGED_OUT, true)
                    .commit()
                cont.resume(true)
            }
        }
    }

    override fun invalidateOpenIdToken() {
        Logger.d(
            "AuthLib",
            "invalidateOpenIdToken()"
        )
        // Three separate asynchronous edits, each removing one OpenID key.
        prefs.edit().remove("prefs_openid_token").apply()
        prefs.edit().remove("prefs_openid_identity_id").apply()
        prefs.edit().remove("prefs_openid_message").apply()
    }

    internal fun invalidateSession() {
        Logger.d(
            "AuthLib",
            "invalidateSession()"
        )
        prefs.edit().remove("User_session").apply()
    }


    companion object {
        /**
         * Sentinel stored in place of a token by the invalidate methods and checked by
         * hasUserLoggedOut.
         */
        private const val INVALID_TOKEN_SET = "010101010101010"
        private const val MUTEX_LOCK_TIME_MS = "REFRESH_MUTEX_LOCKED"
        /**
         * Held in the companion object, so a single mutex is shared by every instance in the
         * process, while its lock time lives in prefs.
         */
        private val refreshMutex = Mutex()
        private const val LOGGED_OUT = "logged_out"
    }
}
