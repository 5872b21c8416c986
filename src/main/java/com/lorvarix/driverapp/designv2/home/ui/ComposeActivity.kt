/*
 * Hosts the Compose home screen: it hands nine Koin-provided view models to MainCompose and ties
 * the OnTime job feed to the activity lifecycle. onCreate starts a collector on the home asset
 * info that runs while the activity is started. That collector refreshes jobs for the current
 * asset and sends any pending intent action on to OnTimeActivity. onStart launches collectors for
 * the OnTime token and subscription-change streams and keeps their jobs in handlerJobs; onStop
 * cancels them and drops the OnTime subscriptions, so each start builds them fresh. The assetId
 * field is shared: the asset and token collectors write it, and the subscription collector reads
 * it. onPause and a successful biometric result both stamp the biometric time in shared
 * preferences.
 */
package com.lorvarix.driverapp.designv2.home.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageViewModel
import com.lorvarix.driverapp.common.AppConst
import com.lorvarix.driverapp.driverbehaviour.DriverBehaviourViewModel
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.driverapp.home.viewmodel.VehicleAssignmentViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.SettingsViewModel
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.security.BiometricPromptManager
import com.lorvarix.driverapp.utility.hasOntimeFeatures
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckMonitorViewModel
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel
import com.lorvarix.driverapp.vehiclestats.AssetsUsageViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ComposeActivity : BaseActivity() {
    /**
     * Set in onCreate and cleared in onDestroy; every collector does its work only inside
     * context?.let, so nothing is fetched or subscribed once it is null.
     */
    private var context: Context? = null

    private val homeViewModel by viewModel<HomeViewModel>()
    private val vehicleAssignmentViewModel by viewModel<VehicleAssignmentViewModel>()
    private val vehicleChecksViewModel by viewModel<VehicleChecksViewModel>()
    private val vehicleCheckMonitorViewModel by viewModel<VehicleCheckMonitorViewModel>()
    private val businessMileageViewModel by viewModel<BusinessMileageViewModel>()
    private val driverBehaviourViewModel by viewModel<DriverBehaviourViewModel>()
    private val onTimeViewModel by viewModel<OnTimeViewModel>()
    private val assetsUsageViewModel by viewModel<AssetsUsageViewModel>()
    private val settingsViewModel by viewModel<SettingsViewModel>()

    private val prefs by inject<SharedPreferences>()
    /**
     * Last asset id read from homeViewModel; it stays null when there is no asset and is then
     * passed as null to fetchJobsForDriverAndVehicle.
     */
    private var assetId: String? = null
    /**
     * Wall-clock milliseconds of the last token that led to resubscribing; because it starts at 0,
     * the first token always passes the 2000 ms check.
     */
    private var lastOpenIdEmitted: Long = 0
    /**
     * Collectors launched by setupHandlers, kept so onStop can cancel them; clearing the list
     * after cancelling stops it growing over repeated start and stop cycles.
     */
    private val handlerJobs = mutableListOf<Job>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        setContent {
            MainCompose(
                homeViewModel = homeViewModel,
                vehicleAssignmentViewModel = vehicleAssignmentViewModel,
                vehicleChecksViewModel = vehicleChecksViewModel,
                vehicleCheckMonitorViewModel = vehicleCheckMonitorViewModel,
                businessMileageViewModel = businessMileageViewModel,
                driverBehaviourViewModel = driverBehaviourViewModel,
                onTimeViewModel = onTimeViewModel,
                assetsUsageViewModel = assetsUsageViewModel,
                settingsViewModel = settingsViewModel,
                finishActivity = { finishAffinity() },
                activity = this
            )
        }
        // Launched once per activity instance; repeatOnLifecycle inside it restarts the collection
        // on each start, whereas the onStart handlers are relaunched by hand.
        handleVehicleAssignmentChanged()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the OnTime collectors are recreated after each onStop has
        // cancelled them.
        setupHandlers()
    }

    override fun onStop() {
        // Cancelling before super.onStop means no fetch or subscribe is issued from the token or
        // subscription streams while the activity is stopped.
        handlerJobs.forEach { it.cancel() }
        handlerJobs.clear()
        // Subscriptions are dropped only when OnTime features exist, matching the guard in
        // setupHandlers.
        if (hasOntimeFeatures()) onTimeViewModel.removeAllSubscriptions()
        super.onStop()
    }

    override fun onDestroy() {
        context = null
        super.onDestroy()
    }

    private fun setupHandlers() {
        // The if has no braces, so the else below belongs to the inner session check: without
        // OnTime features nothing is launched or logged, and without an active session it only
        // logs.
        if (hasOntimeFeatures())
            if (AuthKoinContext.auth.isSessionActive()) {
                // Each handler launches its own collector in lifecycleScope and returns at once,
                // so both run side by side until the activity is stopped.
                lifecycleScope.launch {
                    handleAwsOpenIdValidation()
                    handleSubscriptionUpdate()
                }
            } else {
                Logger.d(
                    "AWS_tag", "setupHandlers: Not subscribing to appsync as no valid session"
                )
            }
    }

    /**
     * Every emitted token re-fetches jobs, but subscriptions are redone only after the 2000 ms
     * window. For example, tokens at 10000, 11500 and 12100 ms all fetch jobs; the first
     * subscribes, the second is skipped (1500 ms), and the third subscribes again (2100 ms).
     */
    private fun handleAwsOpenIdValidation() {
        handlerJobs += lifecycleScope.launch {
            onTimeViewModel.openIdToken.collect { openIdTokenDTO ->
                context?.let { context ->
                    Logger.d(
                        "AWS_tag",
                        "!!!!!!!!!!!!!!!!! openIdToken was collected, about to refresh AWS jobs data !!!!!!!!!!!!!!!!!"
                    )
                    // The session is checked again for each token, not only when setupHandlers
                    // ran; a null token then does nothing.
                    if (AuthKoinContext.auth.isSessionActive()) {
                        openIdTokenDTO?.let {
                            // The asset is re-read here so the fetch and the vehicle subscription
                            // use the current assignment.
                            assetId = homeViewModel.getAsset()?.assetId
                            onTimeViewModel.fetchJobsForDriverAndVehicle(context, assetId)
                            // only resubscribe if the previous token arrived more than 2 seconds ago
                            if (System.currentTimeMillis() - lastOpenIdEmitted > 2000) {
                                // The timestamp is set before subscribing, so the window starts
                                // even when both person id and asset id are null and nothing
                                // subscribes.
                                lastOpenIdEmitted = System.currentTimeMillis()
                                val personId = homeViewModel.user.value?.personId
                                personId?.let {
                                    Logger.d(
                                        "AWS_tag", "ComposeActivity subscribeDriverToJobUpdates"
                                    )
                                    onTimeViewModel.subscribeDriverToJobUpdates(
                                        context, personId
                                    )
                                }
                                // The vehicle subscription needs an assigned asset, while the
                                // driver subscription above needs only the person id; either may
                                // happen without the other.
                                assetId?.let {
                                    Logger.d(
                                        "AWS_tag",
                                        "ComposeActivity subscribeVehicleToJobUpdates for: " + assetId
                                    )
                                    onTimeViewModel.subscribeVehicleToJobUpdates(context, it)
                                }
                            }
                        }
                    } else {
                        Logger.i(
                            "AWS_tag",
                            "!!!!!!!!!!!!!!!!! no CWS auth session active !!!!!!!!!!!!!!!!!"
                        )
                    }
                }
            }
        }
    }

    /**
     * Jobs are re-fetched on each subscription change only when a stored token exists. The fetch
     * uses whatever assetId the other collectors last wrote, which is null before any asset has
     * been read.
     */
    private fun handleSubscriptionUpdate() {
        // refresh the job list whenever the subscriptions change
        handlerJobs += lifecycleScope.launch {
            onTimeViewModel.subscriptionChanged.collect {
                Logger.d(
                    "AWS_tag", "ComposeActivity subscription change collected..."
                )
                context?.let { context ->
                    if (onTimeViewModel.getStoredOpenIdToken() != null) {
                        Logger.d(
                            "AWS_tag", "stored openIdToken should be valid, refreshing job list..."
                        )
                        onTimeViewModel.fetchJobsForDriverAndVehicle(context, assetId)
                    }
                }
            }
        }
    }

    /**
     * On each assetInfo emission it re-reads the asset, refreshes jobs only when the home reports
     * OnTime support, and handles any pending intent action.
     */
    private fun handleVehicleAssignmentChanged() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                homeViewModel.assetInfo.collect {
                    context?.let { context ->
                        assetId = homeViewModel.getAsset()?.assetId
                        Logger.i("Refresh", "handleVehicleAssignmentChanged: new assetId: $assetId")
                        if (homeViewModel.isOnTimeSupported) {
                            onTimeViewModel.fetchJobsForDriverAndVehicle(context, assetId)
                        }
                        // A tapped job notice (its action and job id) goes on to the jobs once,
                        // when the home knows the driver's vehicle.
                        intent.action?.let { action ->
                            intent.action = null
                            // The extras carry the launching intent's "id" plus the current person
                            // id and asset id; any of these may be null.
                            startActivity(Intent(context, OnTimeActivity::class.java).setAction(action)
                                .putExtra("id", intent.getStringExtra("id"))
                                .putExtra("person_id", homeViewModel.user.value?.personId)
                                .putExtra("asset_id", assetId))
                        }
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the biometric request code is handled here; with RESULT_OK the last-shown time is
        // updated, and any other result leaves it unchanged.
        if (requestCode == AppConst.ACTIVITY_BIOMETRIC_REQUEST_CODE) {
            if (resultCode == RESULT_OK) BiometricPromptManager.setBiometricLastTimeShown(prefs)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        // Stamped on every pause before super.onPause, whatever the outcome of any prompt.
        BiometricPromptManager.setBiometricLastTimeShown(prefs)
        super.onPause()
    }

}
