package com.lorvarix.authentication.repository

import android.content.SharedPreferences
import android.util.Log
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.AuthCurrentCredentials
import com.lorvarix.authentication.AuthenticationConfig
import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.di.AuthKoinComponent
import com.lorvarix.authentication.exceptions.ApiError
import com.lorvarix.authentication.exceptions.RefreshTokenException
import com.lorvarix.authentication.interceptors.AuthInterceptor
import com.lorvarix.authentication.model.AuthRequestData
import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.GrantType
import com.lorvarix.authentication.model.Loading
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.network.AuthAPIService
import com.lorvarix.authentication.utils.AuthConst.APP_NAME_TAG as AUTH_LOG_TAG
import com.squareup.moshi.Moshi
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.inject
import retrofit2.Response

/**
 * The companion-object fields are shared by every AuthServices instance, so refresh throttling and
 * the retry guard apply process-wide, not per repository.
 */
abstract class AuthServices: AuthKoinComponent {
    protected val dispatcherProvider: CoroutineDispatcherProvider by inject()
    private val sharedPrefs: SharedPreferences by inject()
    protected val moshi: Moshi by inject()
    private val auth: AuthInterceptor by inject()
    private val authAPIService: AuthAPIService by inject()

    protected open fun getPrefs(): SharedPreferences = sharedPrefs
    internal fun getAuth(): AuthInterceptor = auth
    internal open fun getAuthAPIService(): AuthAPIService = authAPIService

    /**
     * execute functionality of all other api calls
     * @param call api call to be executed
     * @return AuthResultState that returns the Success result or Error message depending on
     * success value of the Response
     */
    protected suspend fun <T : Any> execute(call: suspend () -> Response<T>): AuthResultState<T> {
        // Runs on the IO dispatcher. Unlike executeServices, this sets no token and never
        // refreshes or retries.
        return withContext(dispatcherProvider.io()) {
            ensureActive()
            try {
                val response = call()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return@withContext Success(body)
                    }
                } else {
                    val apiError = response.getApiError()
                    return@withContext Error(apiError.error)
                }
                // A successful response with a null body gives Loading rather than Success.
                return@withContext Loading
            }catch (e:Exception){
                Logger.e(AUTH_LOG_TAG,"Auth Exception with message ${e.message}")
                throw e
            }
        }
    }

    /**
     * executeServices functionality of all other api calls in services folder
     * @param call api call to be executed
     * @return AuthResultState that returns the Success result or Error message depending on
     * success value of the Response
     */
    protected suspend fun <T : Any> executeServices(call: suspend () -> Response<T>): AuthResultState<T> {
        return withContext(dispatcherProvider.io()) {
            Log.d(AUTH_LOG_TAG,"Launched Auth CoroutineScope: $this")
            ensureActive()
            try {
                // Both headers come from the same stored token. When none is saved, a single space
                // is used in its place.
                val bearer = "Bearer " + getPrefs().getString("token", " ")
                val tokenBearer = "Token " + getPrefs().getString("token", " ")
                auth.token = bearer
                auth.onTimeToken = tokenBearer
                val response = call()
                if (response.isSuccessful) {
                    // A success clears the retry guard, so a later 401 on any call may trigger a
                    // refresh again.
                    lastErrorCall = ""

                    val body = response.body()
                    if (body != null) {
                        return@withContext Success(body)
                    }

                    // A 204 has no body but still counts as a success
                    if (response.code() == 204) {
                        return@withContext Success()
                    }

                    // Any other successful response with a null body gives Loading.
                    return@withContext Loading
                } else {

                    val url = response.raw().request.url.toString()
                    // A 503 takes the refresh path only for vehicle-check URLs. Other 503s fall
                    // through to the plain Error below.
                    val is503PostVehicleCheckError = url.contains("v1/vehicle-checks/checks")
                    if ((response.code() == 401) ||
                        (response.code() == 503 &&
                                // In the case of performing post vehicle check requests, and they fail
                                // we also want to handle the response as follows
                                is503PostVehicleCheckError)) {
                        // If we get a 401 it could be just an expired time limited token.

                        run {

                            // A missing or unparseable body gives an empty ApiError, so the status
                            // checks fail, but the guard below still applies.
                            val apiError: ApiError = response.getApiError()
                            if (apiError.status == "401"
                                ||
                                (apiError.status == "503" && is503PostVehicleCheckError)
                            ) {
                                Logger.d(
                                    AUTH_LOG_TAG,
                                    "executeServices: Handling ${response.code()} response, call was [$call]"
                                )
                            }

                            // The retry passes the same call object, so its string matches
                            // here. A second 401 for it returns Error instead of refreshing
                            // again, which bounds the recursion to one retry.
                            if (lastErrorCall == call.toString()) {
                                // The same call failed again after a token refresh, so give up on it
                                Logger.d(
                                    AUTH_LOG_TAG,
                                    "executeServices: ${response.code()} response is for the same call again, not retrying [$call]"
                                )
                                lastErrorCall = ""
                                return@withContext Error(apiError.error)
                            } else {
                                // If retry still returns a 401 then we will get the Error
                                // instead of RefreshTokenException. This prevents infinite calls to retry.
                                lastErrorCall = call.toString()
                            }
                        }

                        // If an auth token is refreshed, we should retry the original call
                        if (refreshAuthToken()) {
                            // retry same call with new token
                            Logger.d(
                                AUTH_LOG_TAG,
                                "executeServices: Rerunning original API call [$call]"
                            )
                            // The stored token has changed, so this run sets fresh headers before
                            // the call.
                            return@withContext executeServices(call)
                        }
                        // Otherwise the token could not be refreshed
                        Logger.w(AUTH_LOG_TAG, "executeServices: Throwing RefreshTokenException")
                        // A refresh that fails with a non-successful response ends here. A refresh
                        // that throws propagates its own exception instead.
                        throw RefreshTokenException()
                    }
                    val apiError = response.errorBody()!!.string()
                    Logger.d(AUTH_LOG_TAG, """executeServices: Non 401 status error: [$apiError]""")
                    return@withContext Error(apiError)
                }
            }catch (e:Exception){
                Log.d(AUTH_LOG_TAG,"AUTH EXCEPTION IS ${e.cause?.cause}")
                throw e
            }
        }
    }

    fun getCwsAuthToken(): String? {
        return getPrefs().getString("token", null)
    }

    private suspend fun refreshAuthToken(): Boolean {
        // The mutex serialises refreshes, so concurrent 401s queue here instead of each posting
        // the refresh token. Every exit path must unlock it by hand.
        requestMutex.lock()

        // If a refresh finished less than a second ago, reuse its result instead of refreshing again
        if (latestRefreshTimeMs != 0L) {
            val nowTimeMs = System.currentTimeMillis()
            Logger.v(AUTH_LOG_TAG, "AuthServices: refreshToken() time delta ${nowTimeMs - latestRefreshTimeMs}ms")
            // For example, if the last refresh finished at 10000 ms and this caller arrives at
            // 10800 ms, the delta of 800 ms is within the window, so the earlier result is reused.
            if (nowTimeMs - latestRefreshTimeMs <= 1000L) {
                Logger.d(AUTH_LOG_TAG, "AuthServices: refreshToken() Recent token refresh, returning previous refresh result: $latestResponse")
                requestMutex.unlock()
                return latestResponse
            }
        }

        Logger.d(AUTH_LOG_TAG, "AuthServices: refreshToken() Requesting new auth token...")
        val body = AuthRequestData(
            clientId = AuthenticationConfig.clientId,
            codeVerifier = AuthCurrentCredentials.codeVerifier,
            accessType = GrantType.REFRESH_TOKEN.toString(),
            refreshToken = getPrefs().getString("refreshToken", ""),
        )
        val response = try {
            getAuthAPIService().getAccessToken(body)
        } catch (e: Exception) {
            // Unlocks before rethrowing, otherwise later refreshes would wait on the mutex
            // forever.
            requestMutex.unlock()
            throw e
        }

        // The timestamp is recorded whether or not the refresh succeeded, so a failed result is
        // also reused for one second.
        latestRefreshTimeMs = System.currentTimeMillis()

        if (response.isSuccessful) {
            val authResponseDTO = response.body()
            if (authResponseDTO != null) {
                var tokenType = authResponseDTO.tokenType
                if (tokenType.isNotEmpty()) {
                    // Capitalises the first letter, so "bearer" becomes "Bearer".
                    tokenType = tokenType[0].uppercaseChar() + tokenType.substring(1)
                }
                auth.token = "$tokenType ${authResponseDTO.accessToken}"
                val prefEditor = getPrefs().edit()
                prefEditor.putString("token", authResponseDTO.accessToken)
                prefEditor.putString("refreshToken", authResponseDTO.refreshToken)
                // The session checks in AuthenticationImpl read these, as the sign-in writes them.
                val now = System.currentTimeMillis()
                prefEditor.putInt("expires_in", authResponseDTO.expiresIn)
                prefEditor.putLong("cache_time", now)
                prefEditor.putLong("User_session", now + authResponseDTO.expiresIn * 1000L)

                // apply() writes to disk asynchronously, but later getString calls see the new
                // values at once.
                prefEditor.apply()

                latestResponse = true
            }
        } else {
            latestResponse = false
        }

        Logger.v(AUTH_LOG_TAG, "AuthServices: refreshToken() returning response $latestResponse")
        requestMutex.unlock()
        return latestResponse
    }

    protected fun Response<*>.getApiError(): ApiError {
        val apiError: ApiError
        try {
            val body = errorBody()!!.string()
            val adapter = moshi.adapter(ApiError::class.java)
            // Any failure, including a missing body or a null parse, gives a default ApiError
            // instead of throwing.
            apiError = adapter.fromJson(body)!!
        } catch (e: Exception) {
            Log.e(AUTH_LOG_TAG, "Ignoring exception ${e.message}", e)
            return ApiError()
        }
        return apiError
    }
    companion object {
        private const val EXTRA_LOG = false
        private var latestRefreshTimeMs: Long = 0
        private var latestResponse = false
        private var requestMutex = Mutex()
        private var lastErrorCall = ""
    }
}
