/*
 * Turns the redirect URI of a browser sign-in into a token exchange and publishes each step on
 * uiState. processResultForAccessToken first checks, on the caller's thread, that the redirect
 * carries a code and the same state that was sent. If it does not, the flow gets STATE_ERROR and
 * no request is made. Otherwise it builds an authorization-code request with the stored code
 * verifier and runs AuthRepository.login on the provider's IO dispatcher. Exceptions thrown by
 * that call become an Error with one of three AuthConst messages, and a non-Error outcome is
 * reported to Analytics before it is published.
 */
package com.lorvarix.authentication.viewmodel

import android.app.Activity
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.AuthCurrentCredentials
import com.lorvarix.authentication.AuthenticationConfig
import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.exceptions.NetworkConnectionException
import com.lorvarix.authentication.model.AuthRequestData
import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.AuthorizationResponseDTO
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.GrantType
import com.lorvarix.authentication.model.Loading
import com.lorvarix.authentication.repository.AuthRepository
import com.lorvarix.authentication.utils.AuthConst
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Finishes the browser login: checks the redirect's state against the one sent and exchanges the
 * code for tokens. uiState starts as Loading and ends as Success or Error.
 */
internal class LoginViewModel(
    private val authRepository: AuthRepository,
    private val prefs: SharedPreferences,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) : ViewModel() {

    /**
     * Only this class writes the flow, and the UI collects the read-only uiState. It starts as
     * Loading, so a collector that subscribes before the redirect is processed shows progress
     * rather than nothing.
     */
    private val _uiState = MutableStateFlow<AuthResultState<AuthorizationResponseDTO>>(Loading)
    val uiState: StateFlow<AuthResultState<AuthorizationResponseDTO>> = _uiState

    fun processResultForAccessToken(activity: Activity, uri: String) {
        val redirect = Uri.parse(uri)
        // Null when the redirect has no code parameter; the check below turns both null and empty
        // into STATE_ERROR.
        val code = redirect.getQueryParameter(AuthenticationConfig.keyCode)
        // The state sent with the login page; prefs hold it when the process was restarted meanwhile.
        val sentState = AuthCurrentCredentials.state
            ?: prefs.getString(AuthCurrentCredentials.AUTH_CURRENT_CREDENTIALS_STATE, null)
        // A code that comes without the matching state is rejected as well, so a redirect that did
        // not come from the login sent is not exchanged.
        if (code.isNullOrEmpty() || redirect.getQueryParameter(AuthenticationConfig.keyState) != sentState) {
            Logger.e(AuthConst.APP_NAME_TAG, "LoginViewModel: redirect state does not match")
            _uiState.value = Error(STATE_ERROR)
            return
        }
        // The verifier is looked up the same way as the state: memory first, then prefs after a
        // process restart. It is null if neither holds it.
        val request = AuthRequestData(
            clientId = AuthenticationConfig.clientId,
            accessType = GrantType.AUTHORIZATION_CODE.toString(),
            redirectURI = AuthenticationConfig.redirectURI,
            codeVerifier = AuthCurrentCredentials.codeVerifier
                ?: prefs.getString(AuthCurrentCredentials.AUTH_CURRENT_CREDENTIALS_CODE_VERIFIER, null),
            accessCode = code,
        )
        // Set back to Loading in case an earlier attempt left Error or Success in the flow.
        _uiState.value = Loading
        // viewModelScope cancels the request when the ViewModel is cleared.
        viewModelScope.launch(dispatcherProvider.io()) {
            val result = try {
                authRepository.login(request)
            } catch (e: Exception) {
                Logger.e(AuthConst.APP_NAME_TAG, "LoginViewModel: token request failed", e)
                // No host or no connection gives UNKNOWN_HOST_ERROR, a timeout gives
                // SOCKET_TIMEOUT_ERROR, and any other exception gives SERVER_ERROR.
                Error(
                    when (e) {
                        is UnknownHostException, is NetworkConnectionException -> AuthConst.UNKNOWN_HOST_ERROR
                        is SocketTimeoutException -> AuthConst.SOCKET_TIMEOUT_ERROR
                        else -> AuthConst.SERVER_ERROR
                    },
                )
            }
            // login can also return an Error without throwing. Only the non-Error outcome is
            // counted as a login for Analytics.
            if (result is Error) {
                Logger.e(AuthConst.APP_NAME_TAG, "LoginViewModel: sign-in refused: ${result.error}")
            } else {
                Analytics.trackEvent(activity.applicationContext, Analytics.EVENT_LOGIN)
            }
            // Written from the IO dispatcher; writes to a MutableStateFlow value are thread-safe.
            _uiState.value = result
        }
    }

    companion object {
        /**
         * Used both for a missing code and for a state mismatch.
         */
        const val STATE_ERROR = "State mismatch"
    }
}
