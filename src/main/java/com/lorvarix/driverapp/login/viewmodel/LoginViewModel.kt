/*
 * Drives the driver app's setup after sign-in. It stores a logged-in flag and a JSON copy of the
 * service configuration in shared preferences, then loads user settings and the driver assignment
 * through the settingsManager that BaseViewModel provides. Results reach the UI through flows: a
 * timestamp after settings refresh, a driver assignment (null when the settings refresh fails) and
 * a login error flag. A dedicated exception handler clears the settings guard so a later call can
 * retry, and maps each failure type onto the shared network state.
 */
package com.lorvarix.driverapp.login.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.exceptions.NetworkConnectionException
import com.lorvarix.authentication.exceptions.RefreshTokenException
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.configuration.EnvironmentConfiguration
import com.lorvarix.driverapp.configuration.EnvironmentServicesConfig
import com.lorvarix.driverapp.designv2.interfaces.OnShouldUpdateListener
import com.lorvarix.driverapp.utility.NetworkStatus
import com.lorvarix.live_events.model.EVDTO
import com.lorvarix.usersettings.model.DriverAssignmentDTO
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class LoginViewModel(
    private val prefs: SharedPreferences,
    private val environmentConfiguration: EnvironmentConfiguration,
) : BaseViewModel() {
    /**
     * Set once the settings request starts and reset only when it fails, so a new sign-in can
     * retry a failed load.
     */
    @Volatile
    private var requestedUserSettings = false

    /**
     * There is no replay, so a value emitted while nothing collects is lost.
     */
    private val _driverAssignment = MutableSharedFlow<DriverAssignmentDTO?>()

    val driverAssignment: SharedFlow<DriverAssignmentDTO?> = _driverAssignment

    /**
     * Replay 1 with DROP_OLDEST keeps only the newest stats for late collectors, and emit never
     * suspends.
     */
    private val _evStats =
        MutableSharedFlow<EVDTO>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    val evStat: Flow<EVDTO> = _evStats.distinctUntilChanged()

    /**
     * Zero means no successful refresh yet. Each success stores the current time in milliseconds,
     * so repeated successes still give StateFlow a new value to publish.
     */
    private val _personSettingsChangedAt = MutableStateFlow<Long>(0L)

    val personSettingsChangedAt: StateFlow<Long> = _personSettingsChangedAt.asStateFlow()

    private val _loginError = MutableSharedFlow<Boolean>()

    /**
     * Each collector receives only the first true, because later equal values are filtered out.
     */
    val loginError: Flow<Boolean> = _loginError.distinctUntilChanged()

    fun saveUserLoggedInSession() {
        // commit writes synchronously, so the logged-in flag is stored before the function
        // returns. The two removals use apply and are written in the background.
        prefs.edit().putBoolean("user_logged_in", true).commit()
        prefs.edit().remove(OnShouldUpdateListener.HomeRefreshType.SECONDARY.type).apply()
        prefs.edit().remove(OnShouldUpdateListener.HomeRefreshType.DAILY.type).apply()
    }

    fun saveEnvironmentConfiguration() {
        val gson =
            GsonBuilder()
                .create()
        // When no service configs exist, nothing is written and any earlier stored copy stays.
        val serviceConfig: EnvironmentServicesConfig = environmentConfiguration.serviceConfigs ?: return
        val serviceConfigString = gson.toJson(serviceConfig, EnvironmentServicesConfig::class.java)
        prefs.edit().putString("remote_config_local_copy", serviceConfigString).apply()
    }

    fun retrieveUserSettings() {
        // Returns without a request while a load is running or after one has succeeded.
        if (requestedUserSettings) {
            Logger.i("Refresh", "LoginViewModel - retrieveUserSettings - already requested...")
            return
        }
        viewModelScope.launch(loginExceptionHandler) {
            requestedUserSettings = true
            Logger.d("Refresh", "LoginViewModel - retrieveUserSettings")
            if (settingsManager.refreshUserSettings()) {
                _personSettingsChangedAt.emit(System.currentTimeMillis())
            } else {
                // Clearing the flag lets the next call retry, and the null tells driverAssignment
                // collectors that the load failed.
                requestedUserSettings = false
                _driverAssignment.emit(null)
            }
        }
    }

    fun retrieveDriverAssignment() {
        // Uses the base handler, not loginExceptionHandler, so a failure here leaves
        // requestedUserSettings and loginError untouched.
        viewModelScope.launch(exceptionHandler) {
            Logger.d("Driver App", "fetching driver assignment from BE")
            val driverAssignment = settingsManager.getDriverAssignmentInfo()
            _driverAssignment.emit(driverAssignment)
        }
    }

    /**
     * Handles any exceptions when getting driver settings from BE
     */
    private val loginExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable,
            ) {
                // Reset before matching, so every failure type, including unmatched ones, allows a
                // retry.
                requestedUserSettings = false
                when (exception) {
                is UnknownHostException -> {
                    Logger.v("Driver App", "LoginViewModel : UnknownHostException")
                    // An unknown host counts as service unavailable, while connection and timeout
                    // failures both count as connection errors.
                    _networkState.value = NetworkStatus.NETWORK_SERVICE_UNAVAILABLE
                }
                is NetworkConnectionException -> {
                    Logger.v("Driver App", "LoginViewModel : NetworkConnectionException")
                    _networkState.value = NetworkStatus.NETWORK_CONNECTION_ERROR
                    logError("Network Connection Error")
                }
                is SocketTimeoutException -> {
                    Logger.v("Driver App", "LoginViewModel : SocketTimeoutException")
                    _networkState.value = NetworkStatus.NETWORK_CONNECTION_ERROR
                }
                is RefreshTokenException -> {
                    Logger.v("Driver App", "LoginViewModel : RefreshTokenException")
                    invalidateAuthenticationSession()
                    _networkState.value = NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID
                    logError("Invalid Refresh Token Error")
                    // handleException cannot suspend, so emitting to the shared flow needs a new
                    // coroutine.
                    viewModelScope.launch {
                        Logger.i("Driver App", "loginExceptionHandler - emitting loginError")
                        _loginError.emit(true)
                    }
                }
                else -> logError("LoginViewModel An Exception Occurred")
            }
            }
        }
}
