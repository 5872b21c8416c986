/*
 * Drives the screen from a set of flags that make its entry points safe to call repeatedly.
 * onServicesInitialized is reached both from DriverApp's configuration callback and from onResume.
 * It first settles the update prompt, then either continues with the active session or shows the
 * sign-in button. continueSignedIn saves the session and starts three flow collectors once. It
 * then requests the user's settings; a positive settings timestamp triggers the driver-assignment
 * request, and the assignment result opens the home screen. Any failure clears signingIn and sets
 * settingsFailed, so the next pass shows sign-in instead of reusing the session.
 */
package com.lorvarix.driverapp.login.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.AuthenticationConfig
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.interfaces.OnAuthenticationListener
import com.lorvarix.driverapp.BuildConfig
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.DriverApp
import com.lorvarix.driverapp.base.DriverAppUpdateChecker
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.common.AppConst
import com.lorvarix.driverapp.databinding.ActivityLoginBinding
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.login.viewmodel.LoginViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher. It waits for the environment configuration (progress, or retry when it could not
 * be loaded), then offers sign-in through the auth library's browser session. Once a session is
 * active it stores the signed-in state and the configuration, loads the user's settings and driver
 * assignment, and hands over to the home screen.
 */
class LoginActivity : AppCompatActivity(), DriverApp.EnvironmentConfigurationListener {
    private lateinit var binding: ActivityLoginBinding

    /** Resolved only once the libraries are initialised: its base reads the settings library. */
    private val loginViewModel: LoginViewModel by viewModel()
    /**
     * Receives the HAS_DRIVER_CONFIGURED flag before the home screen opens.
     */
    private val prefs: SharedPreferences by inject()
    /**
     * Set by continueSignedIn so later onServicesInitialized calls do nothing; only
     * onSettingsFailed clears it.
     */
    private var signingIn = false
    /**
     * Never reset, so a second sign-in in the same activity reuses the collectors already running.
     */
    private var collectingSettings = false
    /**
     * Decides how a driverAssignment emission is read: before it is set, any emission counts as a
     * failed settings load.
     */
    private var settingsLoaded = false
    /** After a failed settings load the user signs in again instead of being let through. */
    private var settingsFailed = false
    /** The update prompt comes first: forced below the minimum version, dismissable below the most recent. */
    private val updateChecker: DriverAppUpdateChecker by inject()
    /**
     * Once true, the update check is skipped on every later pass.
     */
    private var updateAnswered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupEnvironmentSelector()
        binding.signInButton.setOnClickListener {
            // Disabled against repeated taps; showSignIn and showError enable it again.
            binding.signInButton.isEnabled = false
            // Cleared so that, once the browser session is active, the next onServicesInitialized
            // continues signed in.
            settingsFailed = false
            binding.loginProgress.visibility = View.VISIBLE
            AuthKoinContext.auth.beginLoginSession(this)
        }
        binding.retryButton.setOnClickListener { retryConfiguration() }
        AuthenticationConfig.setAuthenticationListener(object : OnAuthenticationListener {
            // Success only logs; the signed-in path starts when onServicesInitialized finds the
            // session active.
            override fun onAuthSuccess(accessToken: String) {
                Logger.d("Driver App", "LoginActivity: signed in")
            }

            override fun onAuthFailure() = showError(R.string.login_error_message)

            override fun onAuthConnectionError() = showError(R.string.login_connection_error_message)
        })

        // Registered before any result can arrive, which then lands in onServicesInitialized or
        // onRetrievingConfigurationFailed.
        DriverApp.setEnvironmentConfigurationListener(this)
        showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Also reached when BrowserActivity brings this screen back after the sign-in redirect.
        if (DriverApp.areLibrariesInitialized()) onServicesInitialized()
    }

    override fun onServicesInitialized() {
        if (isFinishing || signingIn) return
        if (!updateAnswered) {
            // A prompt already on screen, for example when onResume runs again, is left to its own
            // callback.
            if (updateChecker.getAlertDialog()?.isShowing == true) return
            // A true result means a prompt was shown; its first callback marks it answered and
            // re-enters this method. A false result means no prompt is needed.
            if (updateChecker.check(this, { updateAnswered = true; onServicesInitialized() }, {})) return
            updateAnswered = true
        }
        // A failed settings load forces sign-in even while the auth session is still active.
        if (!settingsFailed && AuthKoinContext.auth.isSessionActive()) {
            continueSignedIn()
        } else {
            showSignIn()
        }
    }

    private fun showSignIn() {
        binding.loginProgress.visibility = View.GONE
        binding.retryContainer.visibility = View.GONE
        binding.signInButton.isEnabled = true
        binding.signInButton.visibility = View.VISIBLE
    }

    override fun onRetrievingConfigurationFailed() {
        binding.loginProgress.visibility = View.GONE
        binding.signInButton.visibility = View.GONE
        binding.retryContainer.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.signInButton.visibility = View.GONE
        binding.retryContainer.visibility = View.GONE
        binding.loginProgress.visibility = View.VISIBLE
    }

    private fun retryConfiguration() {
        showLoading()
        // The new attempt reports back through the same listener methods as the first one.
        RemoteConfigManager.init(applicationContext, BuildConfig.DEBUG, DriverApp.environment, application as DriverApp)
    }

    private fun setupEnvironmentSelector() {
        if (!BuildConfig.FEATURE_ENV_SELECTOR_ENABLED) {
            binding.spinnerEnvironment.visibility = View.GONE
            return
        }
        val environments = resources.getStringArray(R.array.login_environments)
        binding.spinnerEnvironment.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, environments)
        // indexOf gives -1 for an environment not in the list, and coerceAtLeast(0) turns that
        // into the first entry.
        binding.spinnerEnvironment.setSelection(environments.indexOf(DriverApp.getSelectedEnvironment()).coerceAtLeast(0))
        binding.spinnerEnvironment.visibility = View.VISIBLE
        binding.spinnerEnvironment.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected = environments[position]
                // Picking the environment already in use does nothing, so only a real change saves
                // and restarts.
                if (selected != DriverApp.getSelectedEnvironment()) {
                    // The libraries are set up once per process, so another environment needs a restart.
                    DriverApp.saveEnvironmentSelection(selected)
                    DriverApp.restartApp(this@LoginActivity)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun continueSignedIn() {
        signingIn = true
        showLoading()
        loginViewModel.saveUserLoggedInSession()
        loginViewModel.saveEnvironmentConfiguration()
        DriverApp.isUserLoggedIn = true
        // The collectors are set up before the settings request is made.
        if (!collectingSettings) collectSettingsResult()
        loginViewModel.retrieveUserSettings()
    }

    private fun collectSettingsResult() {
        collectingSettings = true
        lifecycleScope.launch {
            // Collection stops when the activity falls below STARTED, for example while the
            // browser is in front, and the collectors are launched again when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    loginViewModel.personSettingsChangedAt.collect {
                        // A value of 0 or less means no settings yet; each positive value requests
                        // the driver assignment again.
                        if (it > 0) {
                            settingsLoaded = true
                            loginViewModel.retrieveDriverAssignment()
                        }
                    }
                }
                launch {
                    // Null before the settings loaded means their refresh failed; after, that the
                    // user has no driver assignment.
                    loginViewModel.driverAssignment.collect { assignment ->
                        if (!settingsLoaded) {
                            onSettingsFailed()
                        } else {
                            // A null assignment here is stored as false, and the home screen still
                            // opens.
                            prefs.edit().putBoolean(AppConst.HAS_DRIVER_CONFIGURED, assignment != null).apply()
                            openHome()
                        }
                    }
                }
                launch {
                    // Only a true value counts as a failure; false emissions are ignored.
                    loginViewModel.loginError.collect { if (it) onSettingsFailed() }
                }
            }
        }
    }

    private fun onSettingsFailed() {
        // Clearing signingIn lets onServicesInitialized run again, and settingsFailed makes it
        // show sign-in.
        signingIn = false
        settingsFailed = true
        showError(R.string.login_error_message)
        showSignIn()
    }

    private fun openHome() {
        startActivity(Intent(this, ComposeActivity::class.java))
        // Finishing removes this screen, so Back from the home screen does not return to it.
        finish()
    }

    private fun showError(message: Int) {
        binding.loginProgress.visibility = View.GONE
        // Only enables the button; which views are shown is left to the caller.
        binding.signInButton.isEnabled = true
        binding.errorInfoPopView.makeView(R.string.login_error_title, message)
        binding.errorInfoPopView.visibility = View.VISIBLE
    }
}
