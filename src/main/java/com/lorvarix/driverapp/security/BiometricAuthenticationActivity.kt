/*
 * Gates the app behind a biometric check. The prompt appears on each resume and on the login
 * button, and only a successful result sets RESULT_OK and finishes. Otherwise the RESULT_CANCELED
 * set in onCreate stays in place. The sign-in button turns the biometric preference off, starts
 * logout on the IO dispatcher and opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lorvarix.driverapp.security

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lorvarix.driverapp.databinding.ActivityBiometricAuthenticationBinding
import com.lorvarix.driverapp.home.viewmodel.settings.SettingsViewModel
import com.lorvarix.driverapp.login.ui.LoginActivity
import com.lorvarix.driverapp.security.BiometricPromptManager.BiometricResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class BiometricAuthenticationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBiometricAuthenticationBinding

    internal val settingsViewModel: SettingsViewModel by stateViewModel()
    private val prefs: SharedPreferences by inject()

    /**
     * Lazy, so the manager is first built when the prompt is first shown, after onCreate has run.
     */
    private val biometricPromptManager by lazy {
        BiometricPromptManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = ActivityBiometricAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bLogin.setOnClickListener {
            // The prompt callback resets this to false whatever the outcome.
            binding.loginProgress.isIndeterminate = true
            showBiometricPromptInActivity()
        }

        binding.bSignIn.setOnClickListener {
            // commit() writes synchronously, so the disabled flag is stored before LoginActivity
            // starts.
            prefs.edit().putBoolean("biometric_auth_is_enabled", false).commit()
            // Logout is launched but not awaited, so LoginActivity may start before it completes.
            lifecycleScope.launch(Dispatchers.IO) {
                settingsViewModel.logout()
            }
            val i = Intent(this, LoginActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
        }

        // Default result, so a caller sees cancellation unless authentication later succeeds.
        setResult(RESULT_CANCELED)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including right after onCreate on first launch.
        showBiometricPromptInActivity()
    }

    private fun showBiometricPromptInActivity() {
        biometricPromptManager.showBiometricPrompt { biometricResult ->
            binding.loginProgress.isIndeterminate = false
            // Only a successful authentication leaves this screen; other results are ignored
            when (biometricResult) {
                BiometricResult.AuthenticationNotSet -> {
                }

                BiometricResult.HardwareUnavailable -> {
                }

                BiometricResult.FeatureUnavailable -> {
                }

                is BiometricResult.AuthenticationError -> {
                }

                BiometricResult.AuthenticationFailed -> {
                }

                BiometricResult.AuthenticationSuccess -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
}
