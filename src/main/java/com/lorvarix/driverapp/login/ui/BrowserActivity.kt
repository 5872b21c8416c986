/*
 * Handles the browser's return to the app after login. It resolves a LoginViewModel from the auth
 * Koin scope and, after a delay in onResume, passes any redirect URI to it. It then reacts to the
 * view model's uiState. Success, Error and Loading states drive the listener callbacks, the
 * progress indicator and the return to LoginActivity. If the auth context is not initialized,
 * viewModel stays null, both paths do nothing, and recreateApp rebuilds the app setup and the
 * activity.
 */
package com.lorvarix.driverapp.login.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.AuthenticationConfig
import com.lorvarix.authentication.databinding.ActivityWebBinding
import com.lorvarix.authentication.di.AuthKoinComponent
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Loading
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.viewmodel.LoginViewModel
import com.lorvarix.driverapp.base.DriverApp
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel

class BrowserActivity : AppCompatActivity(), AuthKoinComponent {
    private lateinit var binding: ActivityWebBinding

    /**
     * Stays null when the auth context is missing, and every use goes through ?., so the state
     * collector and the token processing then do nothing.
     */
    internal var viewModel: LoginViewModel?=null

    @OptIn(KoinInternalApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(AuthKoinContext.isAuthAppContextInizialized()) {
            viewModel = resolveViewModel(
                LoginViewModel::class,
                viewModelStore,
                null,
                defaultViewModelCreationExtras,
                null,
                getKoinScope(),
                null
            )
        }else{
            Logger.e("AuthLib"," "+ "BrowserActivity_AuthKoinContext Error: Not initialized!!")
            // onCreate still inflates the layout below, so the screen shows while the delayed
            // restart is pending.
            recreateApp()
        }

        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycleScope.launch {
            // The block passed to `repeatOnLifecycle` is executed when the lifecycle
            // is at least STARTED and is cancelled when the lifecycle is STOPPED.
            // It automatically restarts the block when the lifecycle is STARTED again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Trigger the flow and start listening for values.
                // Note that this happens when lifecycle is STARTED and stops
                // collecting when the lifecycle is STOPPED
                viewModel?.uiState?.collect { authState ->
                    if (authState is Success) {
                        // A Success state must carry data with a non-null access token. The token
                        // goes to the registered listener, if any, before the return to
                        // LoginActivity.
                        AuthenticationConfig.getAuthenticationListener()?.onAuthSuccess(authState.data?.accessToken!!)
                        val intent = Intent(this@BrowserActivity, LoginActivity::class.java)
                        // CLEAR_TOP pops activities above an existing LoginActivity, and finish()
                        // closes this one, so the browser screen leaves the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        finish()
                    } else if (authState is Error) {
                        val error = authState.error
                        // Only these two exact strings count as connectivity errors. Any other
                        // error text, including null, is reported as an authentication failure.
                        if (TextUtils.equals(
                                error,
                                "Unknown_host_error"
                            ) || TextUtils.equals(error, "Socket_timeout_error")
                        ) {
                            Logger.d("AuthLib","Authentication Error")
                            AuthenticationConfig.getAuthenticationListener()?.onAuthConnectionError()
                        } else {
                            AuthenticationConfig.getAuthenticationListener()?.onAuthFailure()
                        }
                        // Same navigation as on success, so the flow always returns to
                        // LoginActivity once a final state arrives.
                        val intent = Intent(this@BrowserActivity, LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        finish()
                    } else if (authState is Loading) {
                        Logger.d("AuthLib","Authentication In Progress")
                        showProgress(true)
                    } else {
                        // Reached for any state that is not Success, Error or Loading, and only
                        // logs it.
                        Logger.d("AuthLib","authState else branch")
                    }
                }
            }
        }
    }

    // Restarts the app setup and this activity when the auth Koin context is missing
    private fun recreateApp() {
        // The block is posted to the main looper, so it runs 600 ms later, after the current
        // onCreate has returned.
        Handler(Looper.getMainLooper()).postDelayed({
            Logger.i("AuthLib"," "+"We have hopefully recovered from a process death during login operations from the web")
            try {
                (application as DriverApp).onCreate()
            } catch (e: Exception) {
                Logger.e("AuthLib","A Koin Application has already been started")
            }
            (application as DriverApp).onConfigError()
            // onConfigError runs whether or not setup succeeded. recreate() then rebuilds the
            // activity, so onCreate checks the auth context again.
            recreate()
        }, 600L)
    }

    override fun onResume() {
        super.onResume()
        // The spinner appears at once on every resume, before the delayed redirect check runs.
        showProgress(true)

        // The check runs 1000 ms later on each resume, so the same intent data can be processed
        // again after the activity is paused and resumed.
        Handler(Looper.getMainLooper()).postDelayed({
            val uri = intent.data
            uri?.let {
                if(AuthKoinContext.isAuthAppContextInizialized()) {
                    // Only URIs that begin with the configured redirect URI are passed on. Any
                    // other data URI is ignored, and the spinner stays visible.
                    if (it.toString().startsWith(AuthenticationConfig.redirectURI)) {
                        Logger.v("AuthLib", "Redirect URI present")
                        // The full URI string goes to the view model, whose resulting uiState
                        // drives the navigation set up in onCreate.
                        viewModel?.processResultForAccessToken(
                            this@BrowserActivity,
                            uri.toString()
                        )
                    }
                }
            }
        }, 1000)
    }

    internal fun showProgress(show: Boolean) {
        if (show) {
            binding.loginProgress.visibility = View.VISIBLE
        } else {
            binding.loginProgress.visibility = View.GONE
        }
    }
}
