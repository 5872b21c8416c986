/*
 * Bootstraps the driver app process: it starts Koin, reads the saved environment choice from
 * shared preferences, maps it to a remote-config key and asks RemoteConfigManager to fetch the
 * service configuration, passing itself as the listener. When a fetch succeeds, or a cached copy
 * exists after a failed fetch, initializeLibrariesWithEnv pushes each service URL into the feature
 * library configs, initialises those libraries, and then signals readiness through
 * environmentConfigListener and the replaying configFlow. The companion object holds state that
 * other classes read: the flows, the config and login flags, the listener and the environment key.
 * onConfigUpdated stores the latest configuration as JSON, and onConfigError falls back to that
 * copy.
 */
package com.lorvarix.driverapp.base

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.GsonBuilder
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.analyticslogging.interfaces.CrashlyticsCallback
import com.lorvarix.authentication.AuthenticationConfig
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.configuration.EnvironmentConfiguration
import com.lorvarix.driverapp.configuration.EnvironmentServicesConfig
import com.lorvarix.driverapp.coroutines.AppCoroutineScope
import com.lorvarix.driverapp.di.applicationModule
import com.lorvarix.driverapp.di.businessMileageModule
import com.lorvarix.driverapp.di.driverBehaviourModule
import com.lorvarix.driverapp.di.jobAddonsModule
import com.lorvarix.driverapp.di.loginModule
import com.lorvarix.driverapp.di.onTimeModule
import com.lorvarix.driverapp.di.openIdNetworkModule
import com.lorvarix.driverapp.di.openIdTokenModule
import com.lorvarix.driverapp.di.settingsModule
import com.lorvarix.driverapp.di.vehicleAssignmentModule
import com.lorvarix.driverapp.notifications.DriverAppFirebaseMessagingService
import com.lorvarix.driverapp.notifications.NotificationType
import com.lorvarix.driverapp.ontime.OnTimeConfig
import com.lorvarix.driverapp.ontime.di.OnTimeLib
import com.lorvarix.driverapp.tireservice.SmartTireServiceConfig
import com.lorvarix.live_events.LiveEventsConfig
import com.lorvarix.live_events.di.LiveEventsLib
import com.lorvarix.usersettings.SettingsConfig
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.vehiclechecks.VehicleChecksConfig
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.squareup.moshi.Moshi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent

class DriverApp : Application(), RemoteConfigManager.OnConfigFetchedListener {
    /**
     * Resolved lazily from Koin on first access, so it only works once startKoin in onCreate has
     * run; the config callbacks are the first to touch it.
     */
    private val activeEnvironmentConfiguration: EnvironmentConfiguration by inject()

    /**
     * Defaults to "LIVE" until onCreate replaces it with the stored selection.
     */
    private var env: String = "LIVE"
    private var isAppFirstLaunchSoTrackWindowClass = true
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        var environmentConfigListener: EnvironmentConfigurationListener? = null

        private val appCoroutineScope = AppCoroutineScope()
        /**
         * replay = 1 lets a collector that subscribes after initialisation still receive the last
         * ConfigLoaded event.
         */
        private val _configFlow = MutableSharedFlow<UIActions.ConfigLoaded>(replay = 1)
        /**
         * Exposes the mutable flow itself, so code outside this class can emit into it as well as
         * collect from it.
         */
        val configFlow: MutableSharedFlow<UIActions.ConfigLoaded> = _configFlow

        private val _configUpdatedFlow = MutableSharedFlow<UIActions.ConfigUpdated>(replay = 1)
        val configUpdatedFlow: MutableSharedFlow<UIActions.ConfigUpdated> = _configUpdatedFlow

        /**
         * Set to true only after a live fetch succeeds; it stays false when the app runs on the
         * cached configuration from onConfigError.
         */
        var isConfigFetched: Boolean = false
        var isUserLoggedIn: Boolean = false

        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var environment: String
        lateinit var moshi: Moshi

        /**
         * Maps a selection to its remote-config key, for example "QA" gives "base_env_config_QA";
         * "INT2" and any unknown value, including an empty string, give the DEV key.
         */
        fun mapEnvSelectionToEnvConfig(env: String): String {
            return when (env) {
                "QA" -> "base_env_config_QA"
                "LIVE" -> "base_env_config_LIVE"
                "INT2" -> "base_env_config_DEV"
                else -> "base_env_config_DEV"
            }
        }

        fun setEnvironmentConfigurationListener(
            environmentConfigurationListener: EnvironmentConfigurationListener,
        ) {
            environmentConfigListener = environmentConfigurationListener
        }

        fun getSelectedEnvironment(): String {
            // Uses the global Koin instance, so Koin must already be started; it returns "LIVE"
            // when no selection has been stored.
            val prefs: SharedPreferences = KoinJavaComponent.getKoin().get<SharedPreferences>()
            return prefs.getString("env", "LIVE")!!
        }

        fun saveEnvironmentSelection(selectedEnv: String) {
            val prefs: SharedPreferences = KoinJavaComponent.getKoin().get<SharedPreferences>()
            // commit writes synchronously, so the choice is persisted before a caller such as
            // restartApp ends the process.
            prefs.edit().putString("env", selectedEnv).commit()
        }

        fun clearScope() {
            // Cancelling a scope is permanent, so afterwards the ConfigLoaded and ConfigUpdated
            // emissions launched on it no longer run.
            appCoroutineScope.cancel()
        }

        /**
         * Starts the launcher activity in a cleared task and then kills the process, so the next
         * onCreate rereads preferences with the new environment; it throws if the package has no
         * launch intent.
         */
        fun restartApp(context: Context) {
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(context.packageName)
            val componentName = intent!!.component
            val mainIntent = Intent.makeRestartActivityTask(componentName)
            context.startActivity(mainIntent)
            Runtime.getRuntime().exit(0)
        }

        /**
         * True only when all five library contexts report ready; four of them are started in
         * initializeLibrariesWithEnv, and Auth is started there through AuthKoinContext.init.
         */
        fun areLibrariesInitialized(): Boolean {
            return AuthKoinContext.isAuthAppContextInizialized() &&
                SettingsLibs.isSettingsLibContextInitialized() &&
                OnTimeLib.isContextInitialized() &&
                VehicleChecksLib.isVehicleChecksLibInitialized() &&
                LiveEventsLib.isLiveEventsLibraryInitialized()
        }
    }

    fun getEnv(): String = env

    fun setEnv(env: String) {
        this.env = env
    }

    fun isAppFirstLaunchSoTrackWindowClass(): Boolean = isAppFirstLaunchSoTrackWindowClass

    fun setAppFirstLaunchSoTrackWindowClass(isAppFirstLaunchSoTrackWindowClass: Boolean) {
        this.isAppFirstLaunchSoTrackWindowClass = isAppFirstLaunchSoTrackWindowClass
    }

    override fun onCreate() {
        super.onCreate()

        // Koin must start before anything else here, because the preference reads and the injected
        // configuration depend on it.
        startKoin {
            androidContext(this@DriverApp)
            modules(
                listOf(
                    applicationModule,
                    loginModule,
                    settingsModule,
                    vehicleAssignmentModule,
                    openIdNetworkModule,
                    openIdTokenModule,
                    onTimeModule,
                    jobAddonsModule,
                    businessMileageModule,
                    driverBehaviourModule,
                ),
            )
        }

        val prefs: SharedPreferences = getKoin().get<SharedPreferences>()
        env = prefs.getString("env", "LIVE")!!
        isUserLoggedIn = prefs.getBoolean("user_logged_in", false)
        // For example, a stored "INT2" becomes environment "base_env_config_DEV", while env itself
        // stays "INT2".
        environment = mapEnvSelectionToEnvConfig(env)
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.setUserProperty("app_environment", environment)

        val brandVariant = if ("com.lorvarix.smarterdriver".contains("com.michelinconnectedfleet")) {
            "MICHELIN"
        } else {
            "LORVARIX"
        }
        firebaseAnalytics.setUserProperty("app_brand_variant", brandVariant)

        // Crash reporting is turned off on emulator images
        if (Build.FINGERPRINT.contains("google/sdk_gphone_x86_arm")) {
            Firebase.crashlytics.setCrashlyticsCollectionEnabled(false)
        } else if (Build.FINGERPRINT.contains("google/sdk_gphone64_arm64")) {
            Firebase.crashlytics.setCrashlyticsCollectionEnabled(false)
        } else if (Build.FINGERPRINT.contains("google/sdk_gphone_arm64")) {
            Firebase.crashlytics.setCrashlyticsCollectionEnabled(false)
        } else if (Build.FINGERPRINT.contains("google/sdk_gphone_x86_64_arm64")) {
            Firebase.crashlytics.setCrashlyticsCollectionEnabled(false)
        }

        // The outcome arrives later through onConfigFetched, onConfigError or onConfigUpdated on
        // this instance.
        RemoteConfigManager.init(applicationContext, false, environment, this)

        Logger.d("AWS_tag", "FCMTokenService().fetchToken()")
        // Notification channels are registered before the messaging token is requested.
        createNotificationChannels()
        DriverAppFirebaseMessagingService().fetchToken()
    }

    private fun configEnvironmentAuthCredentials(serviceConfig: EnvironmentServicesConfig) {
        val oauthUrl: String = serviceConfig.authService.oauthUrl
        val loginUrl: String = serviceConfig.authService.loginUrl
        // Appends the path to the scheme taken from resources, so a scheme value of "abc" gives
        // "abc:/oauth2redirect".
        val redirectScheme: String = resources.getString(R.string.auth_redirect_scheme) + ":/oauth2redirect"

        AuthenticationConfig
            .baseURL(oauthUrl)
            .loginBaseURL(loginUrl)
            .redirectURI(redirectScheme)
            .callBackScheme("com.lorvarix.driverapp")
            .clientId("DriverAppMobile")
    }

    private fun initializeAnalyticsLibrary() {
        Analytics.initialise(
            "YOUR_ANALYTICS_TOKEN",
            true,
        )
    }

    private fun initializeAuthLibrary() {
    }

    private fun initializeUserSettingsLibrary(serviceCWSUrl: String) {
        SettingsConfig.baseURL(serviceCWSUrl)
    }

    /**
     * Order matters: the auth context is initialised before the crash callback is resolved, every
     * base URL and OnTime setting is stored before the library init calls, and only then are the
     * listener and configFlow told the services are ready.
     */
    private fun initializeLibrariesWithEnv(envConfig: EnvironmentServicesConfig) {
        Logger.v("LibInit", "initializeLibrariesWithEnv()")
        initializeAnalyticsLibrary()
        AuthKoinContext.init(applicationContext)
        // The delegated local is resolved from Koin when the next line reads it.
        val cc: CrashlyticsCallback by inject()
        Logger.crashlyticsCallback = cc

        configEnvironmentAuthCredentials(envConfig)
        initializeAuthLibrary()
        initializeUserSettingsLibrary(envConfig.cwsService.url)
        LiveEventsConfig.baseURL(envConfig.cwsService.url)
        LiveEventsConfig.baseURLChargePoints(envConfig.evChargepointsService.url)
        VehicleChecksConfig.baseURL(envConfig.vehicleChecksService.url)
        SmartTireServiceConfig.baseURL(envConfig.smartTireService.url)
        // Receives the raw selection such as "QA", not the mapped remote-config key.
        OnTimeConfig.init(
            envConfig.awsAuth.openIdToken,
            envConfig.awsAuth.identityPool,
            envConfig.jobsService.url,
            envConfig.jobsService.imageBucket,
            envConfig.jobsService.signatureBucket,
            envConfig.jobsService.region,
            env,
        )

        Logger.v("LibInit", "initializeLibrariesWithEnv() setting app contexts")

        SettingsLibs.init(applicationContext)
        LiveEventsLib.init(applicationContext)
        VehicleChecksLib.init(applicationContext)
        OnTimeLib.init(applicationContext)
        // If no listener has been registered, configFlow is the only readiness signal.
        environmentConfigListener?.onServicesInitialized()

        appCoroutineScope.launch {
            _configFlow.emit(UIActions.ConfigLoaded)
        }
    }

    private fun createNotificationChannels() {
        val notificationManager = applicationContext.getSystemService(NotificationManager::class.java)
        // Creates one high-importance channel per NotificationType, using its type as the channel
        // id; creating a channel whose id already exists updates its name rather than adding a
        // second channel.
        for (notificationType in NotificationType.values()) {
            val channelName = getString(notificationType.channelName())
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    notificationType.type,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH,
                ),
            )
        }
    }

    override fun onConfigFetched(environmentServicesConfig: EnvironmentServicesConfig) {
        // The active configuration is set before the libraries initialise, so components reading
        // it during initialisation see the new services.
        activeEnvironmentConfiguration.setConfigurationServices(environmentServicesConfig)
        initializeLibrariesWithEnv(environmentServicesConfig)
        isConfigFetched = true
    }

    /**
     * The flag is cleared first, then the app falls back to the JSON copy saved by
     * onConfigUpdated; with no copy, initialisation stops and only the listener hears of the
     * failure.
     */
    override fun onConfigError() {
        isConfigFetched = false
        val cachedEnvironmentConfiguration = retrieveCachedEnvironmentConfiguration()
        if (cachedEnvironmentConfiguration != null) {
            activeEnvironmentConfiguration.setConfigurationServices(cachedEnvironmentConfiguration)
            initializeLibrariesWithEnv(cachedEnvironmentConfiguration)
        } else {
            environmentConfigListener?.onRetrievingConfigurationFailed()
        }
    }

    override fun onConfigUpdated(environmentServiceConfig: EnvironmentServicesConfig) {
        // Serialises the new configuration with Gson so it can be compared against the previous
        // copy and reused offline.
        val jsonString: String = GsonBuilder().create().toJson(environmentServiceConfig, EnvironmentServicesConfig::class.java)
        val prefs: SharedPreferences = getKoin().get<SharedPreferences>()
        // On a first run this is the empty default, which the comparison receives as the old
        // configuration.
        val oldMDSConfig: String? = prefs.getString("remote_config_local_copy", "")
        val edit = prefs.edit()
        edit.putString("remote_config_local_copy", jsonString)
        // apply writes asynchronously; the new copy replaces the old one whether or not the user
        // is notified.
        edit.apply()

        // RemoteConfigManager decides whether the difference between the old and new JSON is worth
        // telling the user about.
        if (RemoteConfigManager.shouldConfigChangeNotifyUser(oldMDSConfig, jsonString)) {
            Logger.d("Refresh", "Service configuration change detected, notifying user")
            appCoroutineScope.launch {
                _configUpdatedFlow.emit(UIActions.ConfigUpdated)
            }
        }
    }

    /**
     * Returns null when nothing is stored or the stored text is blank; malformed JSON makes Gson
     * throw instead of returning null.
     */
    private fun retrieveCachedEnvironmentConfiguration(): EnvironmentServicesConfig? {
        val prefs: SharedPreferences = getKoin().get<SharedPreferences>()
        val environmentConfig = prefs.getString("remote_config_local_copy", "")
        return if (environmentConfig.isNullOrBlank()) {
            null
        } else {
            GsonBuilder().create().fromJson(environmentConfig, EnvironmentServicesConfig::class.java)
        }
    }

    /**
     * Lets a screen react when no configuration, live or cached, is available, or when every
     * library has been initialised.
     */
    interface EnvironmentConfigurationListener {
        fun onRetrievingConfigurationFailed()
        fun onServicesInitialized()
    }
}
