/*
 * Base class for the driver app's view models. It turns coroutine failures and connectivity
 * changes into one shared network-status flow, sends the user back to login when the auth session
 * fails, and offers a one-second tick that starts once. Subclasses launch work with
 * exceptionHandler, which maps each exception type to a NetworkStatus value and, for some types,
 * an error log under the current tag. observeConnection writes to the same status flow, so
 * whichever write comes last is the value collectors see. Koin supplies the dispatcher provider,
 * context and connection observer lazily, on first use.
 */
package com.lorvarix.driverapp.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.exceptions.NetworkConnectionException
import com.lorvarix.authentication.exceptions.RefreshTokenException
import com.lorvarix.driverapp.businessmileage.exception.BusinessMileageSubmissionException
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.common.connectivity.ConnectionObserver
import com.lorvarix.driverapp.coroutines.CoroutineDispatcherProvider
import com.lorvarix.driverapp.login.ui.LoginActivity
import com.lorvarix.driverapp.utility.NetworkStatus
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.publicapi.SettingsImpl
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseViewModel : ViewModel(), KoinComponent {
    /**
     * Only uncaught failures of coroutines launched with this handler reach it. Socket timeouts
     * and connection errors both become NETWORK_CONNECTION_ERROR. Unknown-host failures and
     * timeouts are only written as verbose logs, never through logError.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        when (exception) {
            is UnknownHostException -> {
                Logger.v("Driver App", "BaseViewModel : UnknownHostException")
                _networkState.value = NetworkStatus.NETWORK_SERVICE_UNAVAILABLE
            }
            is NetworkConnectionException -> {
                Logger.v("Driver App", "BaseViewModel : NetworkConnectionException")
                _networkState.value = NetworkStatus.NETWORK_CONNECTION_ERROR
                logError("Network Connection Error")
            }
            is SocketTimeoutException -> {
                Logger.v("Driver App", "BaseViewModel : SocketTimeoutException")
                _networkState.value = NetworkStatus.NETWORK_CONNECTION_ERROR
            }
            is RefreshTokenException -> {
                Logger.v("Driver App", "BaseViewModel : RefreshTokenException")
                // Logout and navigation run in a coroutine of their own; the status below is
                // written here no matter how they end.
                invalidateAuthenticationSession()
                _networkState.value = NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID
                logError("Invalid Refresh Token Error")
            }
            is CancellationException -> {
                // Cancelled jobs are not logged
            }
            is BusinessMileageSubmissionException -> {
                logError("Business Mileage Submission Error: ${exception.errorMsg}")
            }
            else -> {
                // With no message, the stack frames joined by semicolons stand in for it.
                val exMsg = exception.message ?: exception.stackTrace.joinToString(";")
                logError("An Exception Occurred: $exMsg")
            }
        }
    }
    protected val dispatcherProvider: CoroutineDispatcherProvider by inject()
    val context: Context by inject()

    val applicationContext: Context
        get() = context

    protected val connectivityObserver: ConnectionObserver by inject()

    /**
     * Open so a subclass can supply another settings implementation. Unlike the injected fields,
     * it is fetched when the view model is built.
     */
    open val settingsManager: SettingsImpl = SettingsLibs.settings()

    protected val _user = MutableStateFlow<PersonSettingsDTO?>(null)
    val user: StateFlow<PersonSettingsDTO?> = _user

    /**
     * Holds LOADING until the handler, setCurrentNetworkState or observeConnection writes a new
     * value.
     */
    val _networkState = MutableStateFlow(NetworkStatus.LOADING)
    val networkState: StateFlow<NetworkStatus> = _networkState

    /**
     * Built with no replay or buffer, so actions emitted while nothing collects are dropped, and
     * emit suspends until current collectors take each one.
     */
    val _action = MutableSharedFlow<UIActions>()
    val action: SharedFlow<UIActions> = _action
    /**
     * Only logError uses this tag; the other log calls here use fixed tags.
     */
    private var logTag: String = "Driver App"

    fun setCurrentNetworkState(networkStatus: NetworkStatus) {
        _networkState.value = networkStatus
    }

    /**
     * Each call starts another collector, which lives until the view model is cleared. Any status
     * other than Available becomes NETWORK_CONNECTION_ERROR.
     */
    fun observeConnection() {
        viewModelScope.launch {
            connectivityObserver.observeConnection().collect { status ->
                _networkState.value = when (status) {
                    ConnectionObserver.ConnectionStatus.Available -> NetworkStatus.NETWORK_CONNECTION_AVAILABLE
                    else -> NetworkStatus.NETWORK_CONNECTION_ERROR
                }
            }
        }
    }

    open fun setLogTag(tag: String) {
        logTag = tag
    }

    fun logError(exMsg: String) {
        Logger.e(logTag, exMsg)
    }

    fun invalidateAuthenticationSession() {
        viewModelScope.launch {
            Logger.d("Driver App", "BaseViewModel: invalidateAuthenticationSession()")
            val auth = AuthKoinContext.auth
            auth.logout()
            navigateToLogin()
        }
    }

    /**
     * A given activity finishes its whole task first. The login screen then starts from the
     * injected context; NEW_TASK lets a non-activity context start it, and the clear flags drop
     * the existing back stack.
     */
    fun navigateToLogin(activity: Activity? = null) {
        Logger.d("Driver App", "BaseViewModel: navigateToLogin()")
        activity?.finishAffinity()
        GlobalScope.launch {
            context.startActivity(
                Intent(
                    context,
                    LoginActivity::class.java,
                ).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                ),
            )
        }
    }

    /**
     * A StateFlow shown as a SharedFlow. New collectors get the current count at once, and an
     * equal value in a row is skipped. For example, the first emission, 0, matches the initial
     * value and yields no new item.
     */
    private val _pulse = MutableStateFlow(0)
    fun getPulse(): SharedFlow<Int> = _pulse

    private var pulseTime: Int = 0
    private var pulseStarted: Boolean = false

    /**
     * Ticks until the view model is cleared. Collectors see 1 at about two seconds, 2 at three,
     * and so on; pulseStarted is never reset, so each instance runs one loop.
     */
    fun emitPulse() {
        Log.d("BaseViewModel", "emitPulse()  start--------");
        // Once the loop has been started, later calls return here and start no second loop.
        if (pulseStarted) return
        pulseStarted = true
        viewModelScope.launch {
            delay(1000);
            while(true) {
                // Emits the count before incrementing it
                _pulse.emit(pulseTime++);
                Log.d("BaseViewModel", "emitPulse() emit time * $pulseTime");
                delay(1000);
            }
        }
    }

}
