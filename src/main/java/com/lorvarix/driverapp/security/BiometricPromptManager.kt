/*
 * Shows a strong-biometric prompt over an activity and reports each outcome twice: once into a
 * channel exposed as a flow, and once through a callback given per call. showBiometricPrompt first
 * asks BiometricManager whether strong biometrics can be used, and returns early when hardware or
 * enrollment is missing. Otherwise it hands its callbacks to BiometricPrompt. The companion keeps
 * an enabled flag and a last-shown time in SharedPreferences, so callers can gate the prompt by
 * setting and by a repeat delay.
 */
package com.lorvarix.driverapp.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.lorvarix.driverapp.R
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class BiometricPromptManager(private val activity: AppCompatActivity) {

    /**
     * Rendezvous channel: trySend delivers only while a collector of promptResults is waiting,
     * otherwise the result is dropped and only the callback sees it.
     */
    val resultChannel = Channel<BiometricResult>()
    /**
     * receiveAsFlow hands each value to a single collector, so several collectors split the
     * results.
     */
    val promptResults = resultChannel.receiveAsFlow()

    @SuppressLint("SwitchIntDef")
    fun showBiometricPrompt(biometricCallback: (BiometricResult) -> Unit) {
        val biometricManager = BiometricManager.from(activity)
        val biometricAuthenticators = biometricAuthenticators
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_app_security))
            .setDescription(activity.getString(R.string.biomertric_require_unlock))
            .setAllowedAuthenticators(biometricAuthenticators)
            .setConfirmationRequired(true)

        // Required because device credential is not among the allowed authenticators; build would
        // reject the prompt without it.
        promptInfo.setNegativeButtonText(activity.getString(R.string.cancel))

        // Only these three codes end early; any other status, success included, goes on to show
        // the prompt.
        when (biometricManager.canAuthenticate(biometricAuthenticators)) {
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                resultChannel.trySend(BiometricResult.HardwareUnavailable)
                biometricCallback(BiometricResult.HardwareUnavailable)
                return
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                resultChannel.trySend(BiometricResult.AuthenticationNotSet)
                biometricCallback(BiometricResult.AuthenticationNotSet)
                return
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                resultChannel.trySend(BiometricResult.FeatureUnavailable)
                biometricCallback(BiometricResult.FeatureUnavailable)
                return
            }
        }

        val biometricPrompt = BiometricPrompt(
            activity,
            object : BiometricPrompt.AuthenticationCallback() {
                // Terminal outcomes arrive here with the system's message text, including the user
                // pressing the cancel button.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    resultChannel.trySend(BiometricResult.AuthenticationError(errString.toString()))
                    biometricCallback(BiometricResult.AuthenticationError(errString.toString()))
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    resultChannel.trySend(BiometricResult.AuthenticationSuccess)
                    biometricCallback(BiometricResult.AuthenticationSuccess)
                }

                // A rejected biometric leaves the prompt open, so this can fire several times
                // before success or error.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    resultChannel.trySend(BiometricResult.AuthenticationFailed)
                    biometricCallback(BiometricResult.AuthenticationFailed)
                }
            })
        biometricPrompt.authenticate(promptInfo.build())
    }

    sealed interface BiometricResult {
        data object HardwareUnavailable : BiometricResult
        data object FeatureUnavailable : BiometricResult
        data class AuthenticationError(val error: String) : BiometricResult
        data object AuthenticationFailed : BiometricResult
        data object AuthenticationNotSet : BiometricResult
        data object AuthenticationSuccess : BiometricResult
    }

    companion object {

        const val BIOMETRIC_AUTH_ENABLED = "biometric_auth_is_enabled"
        private const val BIOMETRIC_AUTH_LAST_TIMESTAMP = "biometric_auth_last_timestamp"
        /**
         * Milliseconds, compared against differences of Date().time.
         */
        private const val BIOMETRIC_REPEAT_DELAY: Long = 2000

        /**
         * commit writes synchronously, so a read right after sees the new value.
         */
        fun setBiometricIsEnabled(prefs: SharedPreferences, isOn: Boolean) {
            prefs.edit().apply {
                putBoolean(BIOMETRIC_AUTH_ENABLED, isOn)
                commit()
            }
        }

        fun isBiometricEnabled(prefs: SharedPreferences): Boolean {
            return prefs.getBoolean(BIOMETRIC_AUTH_ENABLED, false)
        }

        fun isBiometricAvailableInDevice(context: Context?): Boolean {
            if (context == null)  return false
            val biometricManager = BiometricManager.from(context)
            return biometricManager.canAuthenticate(biometricAuthenticators) == BiometricManager.BIOMETRIC_SUCCESS
        }

        /**
         * Shared by the prompt and the availability check so both test the same authenticator
         * class.
         */
        val biometricAuthenticators: Int
            get() = BiometricManager.Authenticators.BIOMETRIC_STRONG

        /**
         * With no stored time, lastTime is 0 and this returns true; shown at 10000 and checked at
         * 11500 gives 1500, not above 2000, so false.
         */
        fun isBiometricTimeToShow(prefs: SharedPreferences): Boolean {
            val lastTime = prefs.getLong(BIOMETRIC_AUTH_LAST_TIMESTAMP, 0)
            val nowTime = Date().time
            return ((nowTime - lastTime) > BIOMETRIC_REPEAT_DELAY)
        }

        fun setBiometricLastTimeShown(prefs: SharedPreferences) {
            val nowTime = Date().time
            prefs.edit().putLong(BIOMETRIC_AUTH_LAST_TIMESTAMP, nowTime).commit()
        }
    }
}
