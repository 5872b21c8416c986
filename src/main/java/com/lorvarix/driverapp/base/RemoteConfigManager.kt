/*
 * Wraps Firebase Remote Config for the driver app. init sets the fetch interval and XML defaults,
 * then fetches and activates. It parses the JSON string stored under the environment key into an
 * EnvironmentServicesConfig and passes it to an OnConfigFetchedListener. It also registers a
 * real-time listener that re-activates and re-parses only when that same key changes. Every other
 * reader goes through the shared Firebase.remoteConfig singleton, so it sees whatever values were
 * last activated, or the bundled defaults before the first activation.
 */
package com.lorvarix.driverapp.base

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.GsonBuilder
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.configuration.EnvironmentServicesConfig
import com.lorvarix.usersettings.di.SettingsLibs

/**
 * Holds no instance state. Every member lives in the companion object, so callers use
 * RemoteConfigManager.x without creating an instance.
 */
class RemoteConfigManager {
    /**
     * onConfigFetched fires after the initial fetchAndActivate succeeds. onConfigUpdated fires
     * after a real-time update of the environment key has been activated. onConfigError fires only
     * for a client-side fetch exception.
     */
    interface OnConfigFetchedListener {
        fun onConfigFetched(config: EnvironmentServicesConfig)
        fun onConfigUpdated(config: EnvironmentServicesConfig)
        fun onConfigError()
    }

    /**
     * Parameter key names as stored in Remote Config. Several constants hold the same string, for
     * example FEATURE_SMART_TIRE and KEY_FEATURE_SMART_TIRE. Those constants read the same
     * parameter, so renaming only one of them splits the readers.
     */
    companion object {
        /**
         * Feature Flag Attribute ids stored in Firebase Remote Config.
         */
        const val FEATURE_ONTIME = "feature_ontime"
        const val FEATURE_JOBS_ATTACHMENTS_VISIBLE = "feature_jobs_attachments_visible"
        const val FEATURE_JOBS_WORKFLOW_TASKS = "feature_jobs_workflow_tasks"
        const val FEATURE_JOBS_ALLOW_CUSTOM_STATES = "feature_jobs_allow_custom_states"
        /**
         * The value uses the singular "photo", the same string as KEY_JOB_PHOTO_FROM_CAMERA_ONLY
         * below, even though this constant's name says PHOTOS.
         */
        const val FEATURE_JOBS_PHOTOS_FROM_CAMERA_ONLY = "feature_jobs_photo_from_camera_only"
        const val FEATURE_MILEAGE_TRACKER = "feature_mileage_tracker"
        const val FEATURE_VEHICLE_PRIVACY = "feature_vehicle_privacy"
        const val FEATURE_VEHICLE_CHECKS = "feature_vehicle_checks"
        const val FEATURE_PRODUCT_TOUR = "feature_product_tour"
        const val FEATURE_SMART_TIRE = "feature_smart_tire"
        const val FEATURE_VEHICLE_ASSIGNMENT = "feature_vehicle_assignment"
        const val FEATURE_DRIVER_BEHAVIOUR = "feature_driver_behaviour"
        const val FEATURE_COLD_CHAIN = "feature_cold_chain"
        const val FEATURE_REPORT_INCIDENT = "feature_report_incident"
        const val FEATURE_DATA_REQUEST = "feature_data_request_option"

        const val KEY_MINIMUM_VERSION = "driverapp_android_min_supported_version"
        const val KEY_JOB_LIST_AUTO_REFRESH = "driverapp_android_joblist_auto_refresh"
        const val KEY_SETTINGS_NOTIFICATION_DAYS_AHEAD = "driverapp_job_notification_days_ahead"
        const val KEY_UPDATE_URL = "driverapp_android_update_store_url"
        const val KEY_MICHELIN_UPDATE_URL = "michelin_android_update_store_url"
        const val KEY_CURRENT_VERSION = "driverapp_android_most_recent_version"

        /**
         * Same string as FEATURE_SMART_TIRE, so both constants resolve to one remote parameter.
         */
        const val KEY_FEATURE_SMART_TIRE = "feature_smart_tire"

        // Workflow Tasks
        const val KEY_FEATURE_JOBS_WORKFLOW_TASKS = "feature_jobs_workflow_tasks"
        const val KEY_FEATURE_JOBS_ALLOW_CUSTOM_STATES = "feature_jobs_allow_custom_states"
        const val KEY_JOB_WORKFLOW_TIMESTAMP_USE_MILLISECONDS = "driverapp_jobs_workflow_timestamp_use_milliseconds"
        const val KEY_JOB_PHOTO_FROM_CAMERA_ONLY = "feature_jobs_photo_from_camera_only"
        const val KEY_JOB_PHOTO_RETENTION_LIMIT = "job_photo_retention_limit_hours"
        const val KEY_JOB_TEMPLATE_RETRIEVAL_INTERVAL_HOURS = "job_template_retrieval_interval_hours"

        const val KEY_AUTO_REFRESH_MINIMUM_TIME = "driverapp_android_auto_refresh_minimum_time"
        const val KEY_SETTINGS_SUPPORTED_CURRENCIES = "settings_supported_currency"
        const val KEY_SETTINGS_TUTORIAL_URL = "settings_tutorial_url"
        const val KEY_SETTINGS_TUTORIAL_VISIBLE = "settings_tutorial_visible"

        // File attachment visibility
        const val KEY_JOB_FEATURE_FILE_ATTACHMENTS_VISIBLE = "feature_jobs_file_attachments_visible"

        const val KEY_VEHICLE_CHECKS_EXPIRY = "driverapp_android_delete_vehicle_checks_older_than_days"

        const val UPLOAD_REPORT_RETRY_INTERVAL_SECONDS = "upload_report_retry_interval_seconds"
        const val UPLOAD_REPORT_RETRY_LIMIT = "upload_report_retry_limit"

        const val UPLOAD_IMAGE_RETRY_INTERVAL_SECONDS = "upload_image_retry_interval_seconds"
        const val UPLOAD_IMAGE_RETRY_LIMIT = "upload_image_retry_limit"

        const val PHOTO_UPLOAD_INCREMENTAL_DELAY = "photo_upload_incremental_delay_ms"

        const val KEY_SETTINGS_FEEDBACK_VISIBLE = "settings_feedback_visible"
        const val KEY_SETTINGS_FEEDBACK_EMAIL_ADDRESS = "settings_feedback_email_address"
        const val KEY_SETTINGS_FEEDBACK_EMAIL_ADDRESS_CC = "settings_feedback_email_address_cc"
        const val KEY_SETTINGS_FEEDBACK_EMAIL_ADDRESS_BCC = "settings_feedback_email_address_bcc"

        const val REFRESH_SECONDARY_PRIORITY_INTERVAL_MINUTES = "refresh_secondary_priority_interval_minutes"
        const val REFRESH_HOMESCREEN_INTERVAL_MINUTES = "refresh_homescreen_interval_minutes"

        const val AUTO_LAUNCH_MICHELIN_VARIANT = "auto_launch_michelin_variant"

        const val COLD_CHAIN_EVENT_KEY = "cold_chain_event_key"
        // History charts
        const val COLD_CHAIN_SUPPLYTEMP_CHANNEL_KEY = "cold_chain_supplytemp_channel_key"
        const val COLD_CHAIN_W_TEMP_CHANNEL_KEY = "cold_chain_w_temp_channel_key"
        const val COLD_CHAIN_SETPOINT_TEMP_CHANNEL_KEY = "cold_chain_setpoint_temp_channel_key"
        const val COLD_CHAIN_C_TEMP_CHANNEL_KEY = "cold_chain_c_temp_channel_key"
        const val COLD_CHAIN_T_TEMP_CHANNEL_KEY = "cold_chain_t_temp_channel_key"
        // History Door Obj
        const val COLD_CHAIN_DOOR_CHANNEL_KEY = "cold_chain_door_channel_key"

        /** Analytics logging */
        const val ANALYTICS_FILTER_HIGH_PRIORITY = "analytics_filter_high_priority"
        const val ANALYTICS_FILTER_NORMAL_PRIORITY = "analytics_filter_normal_priority"
        const val ANALYTICS_FILTER_LOW_PRIORITY = "analytics_filter_low_priority"
        const val ENABLE_MIX_PANEL_EVENT_SENDING = "driverapp_android_enable_mixpanel_event_sending"

        const val BASE_ENV_CONFIG_LIVE = "base_env_config_LIVE"
        const val BASE_ENV_CONFIG_QA = "base_env_config_QA"
        const val BASE_ENV_CONFIG_DEV = "base_env_config_DEV"

        /**
         * The three setup calls are issued in order: settings, then defaults, then
         * fetchAndActivate. The environment argument is used directly as a parameter key whose
         * value must be the environment's JSON.
         */
        fun init(
            context: Context,
            isDebug: Boolean,
            environment: String,
            onConfigFetchedListener: OnConfigFetchedListener
        ) {
            val remoteConfigSettings = remoteConfigSettings {
                // A release build allows one real server fetch per 12 * 60 * 60 = 43200 seconds.
                // Within that window Firebase serves cached values. Debug uses 0, so every launch
                // fetches.
                minimumFetchIntervalInSeconds = if (isDebug) 0 else (12 * 60 * 60).toLong()
            }
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            // Without an executor, the completion listener runs on the main thread. The listener
            // callbacks below therefore also run there.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        Logger.d("Driver App", "Remote config Fetched")
                        // Gson exceptions from malformed JSON under the environment key are thrown
                        // inside this listener rather than reported through onConfigError.
                        val config = RemoteConfigManager.processEnvironmentConfigs(environment)
                        onConfigFetchedListener.onConfigFetched(config)
                        // Set analytics debug flags to log sending
                        handleAnalyticsValues()
                    } else {
                        // Only FirebaseRemoteConfigClientException reaches onConfigError. Any
                        // other failure leaves the listener uncalled and the app on cached or
                        // default values.
                        if (it.exception is FirebaseRemoteConfigClientException) {
                            onConfigFetchedListener.onConfigError()
                        }
                    }
                }
            // Real-time updates only fetch the changed keys. They do not make the new values
            // readable until activate() is called, which is why the handler activates before
            // parsing.
            remoteConfig.addOnConfigUpdateListener(object :
                ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    Logger.d("Refresh", "Updated keys:" + configUpdate.updatedKeys)
                    // updatedKeys is a set, so the environment key can match at most once per
                    // update.
                    configUpdate.updatedKeys.iterator().forEach {
                        // Only an update of the current environment's key is applied
                        if (it == environment) {
                            // Parsing happens when activate completes, whether or not activation
                            // succeeded. If it fails, the previously active JSON is parsed again.
                            remoteConfig.activate().addOnCompleteListener {
                                val config = processEnvironmentConfigs(environment)
                                onConfigFetchedListener.onConfigUpdated(config)
                            }
                            // Acts like continue for this lambda. It skips to the next key rather
                            // than ending the loop.
                            return@forEach
                        }
                    }
                }

                // Update errors are ignored. No listener method is called, and the last activated
                // values stay in use.
                override fun onError(error: FirebaseRemoteConfigException) {
                    // Remote config updating error
                }
            })
        }

        /**
         * Reads the currently active string for the key and maps it with Gson. Malformed JSON
         * throws out to the caller.
         */
        internal fun processEnvironmentConfigs(environment: String): EnvironmentServicesConfig {
            val environmentConfigJson = getString(environment)
            val gson = GsonBuilder().create()
            return gson.fromJson(
                environmentConfigJson,
                EnvironmentServicesConfig::class.java
            )
        }

        /**
         * These getters return active values. For a key with neither a remote value nor a default,
         * Firebase returns its static value, such as false or 0.
         */
        fun getString(key: String): String = Firebase.remoteConfig.getString(key)

        fun getLong(key: String): Long {
            return Firebase.remoteConfig.getLong(key)
        }

        fun getBoolean(key: String): Boolean {
            return Firebase.remoteConfig.getBoolean(key)
        }

        /**
         * Public cache of the last MixPanel flag read. It stays null until handleAnalyticsValues
         * first runs after a successful fetch.
         */
        var enableMixPanelSending: Boolean? = null
        /**
         * getBoolean always yields a non-null Boolean, so the result equals the remote flag, and
         * the field is non-null after this call.
         */
        private fun enableMixPanelEventSending(): Boolean {
            enableMixPanelSending = getBoolean(ENABLE_MIX_PANEL_EVENT_SENDING)
            return when (enableMixPanelSending) {
                true -> true
                false -> false
                null -> true
            }
        }

        /**
         * Returns true only when both strings are non-empty, they differ as raw text, and at least
         * one tracked field differs after parsing. Example: if only evChargepointsService.url
         * changed, the result is true. If only jobsService.url changed while OnTime is
         * unsupported, the result is false.
         */
        fun shouldConfigChangeNotifyUser(
            existingConfig: String?,
            newConfig: String?
        ): Boolean {
            // An empty or null new config never triggers a notification, whatever the old value
            // was.
            if (newConfig.isNullOrEmpty()) {
                Logger.w("Refresh", "New service config is invalid")
                return false
            }
            // Without a source string to compare the app cannot know if there is a new change
            if (existingConfig.isNullOrEmpty()) return false
            Logger.v("Refresh", "Initial service config read")
            // Check config file actually has new content
            if (existingConfig == newConfig) return false
            Logger.v("Refresh", "Service config updated but no content change detected")
            // Both strings are parsed with the same Gson instance. Malformed JSON in either one
            // throws out of this method.
            val gson = GsonBuilder().create()
            val newEnvironment = gson.fromJson(
                newConfig,
                EnvironmentServicesConfig::class.java
            )
            val oldEnvironment = gson.fromJson(
                existingConfig,
                EnvironmentServicesConfig::class.java
            )

            // Feature support is read from user settings at call time. A service change only
            // counts when its feature is currently enabled.
            val jobsEnabled = SettingsLibs.settings().isOnTimeSupported()
            val vehicleChecksEnabled = SettingsLibs.settings().isVehicleChecksSupported()
            val harshDrivesEnabled = SettingsLibs.settings().isSmartTireSupported()

            // Auth, CWS and EV chargepoint fields always count. Vehicle checks, jobs/AWS and smart
            // tire fields count only when their gate is true. smartTireService is compared as a
            // whole object with equals.
            return (newEnvironment.authService.loginUrl != oldEnvironment.authService.loginUrl) ||
                    (newEnvironment.authService.clientId != oldEnvironment.authService.clientId) ||
                    (newEnvironment.authService.oauthUrl != oldEnvironment.authService.oauthUrl) ||
                    (newEnvironment.cwsService.url != oldEnvironment.cwsService.url) ||
                    // Optional services
                    ((newEnvironment.vehicleChecksService.url != oldEnvironment.vehicleChecksService.url) && vehicleChecksEnabled) ||
                    (newEnvironment.evChargepointsService.url != oldEnvironment.evChargepointsService.url) ||
                    // Jobs and associated services
                    ((newEnvironment.jobsAddOnService.url != oldEnvironment.jobsAddOnService.url) && jobsEnabled) ||
                    ((newEnvironment.awsAuth.openIdToken != oldEnvironment.awsAuth.openIdToken) && jobsEnabled) ||
                    ((newEnvironment.awsAuth.identityPool != oldEnvironment.awsAuth.identityPool) && jobsEnabled) ||
                    ((newEnvironment.awsAuth.region != oldEnvironment.awsAuth.region) && jobsEnabled) ||
                    ((newEnvironment.jobsService.url != oldEnvironment.jobsService.url) && jobsEnabled) ||
                    ((newEnvironment.jobsService.region != oldEnvironment.jobsService.region) && jobsEnabled) ||
                    ((newEnvironment.jobsService.imageBucket != oldEnvironment.jobsService.imageBucket) && jobsEnabled) ||
                    ((newEnvironment.jobsService.signatureBucket != oldEnvironment.jobsService.signatureBucket) && jobsEnabled) ||
                    ((newEnvironment.smartTireService != oldEnvironment.smartTireService) && harshDrivesEnabled)
        }

        /**
         * Applies the analytics sending and priority filter flags from remote config.
         */
        private fun handleAnalyticsValues() {
            // Reads the MixPanel flag, which also refreshes enableMixPanelSending. Then the three
            // priority filters are set from their booleans.
            Analytics.setEnableMixPanelSending(enableMixPanelEventSending())
            Analytics.setShouldFilterHighPriorityEventSending(
                RemoteConfigManager.getBoolean(ANALYTICS_FILTER_HIGH_PRIORITY))
            Analytics.setShouldFilterNormalPriorityEventSending(
                RemoteConfigManager.getBoolean(ANALYTICS_FILTER_NORMAL_PRIORITY))
            Analytics.setShouldFilterLowPriorityEventSending(
                RemoteConfigManager.getBoolean(ANALYTICS_FILTER_LOW_PRIORITY))
        }

        /** Fetch feature value */
        fun isFeatureEnabledInRemoteConfig(featureFlagKey: String): Boolean {
            val remoteConfig = Firebase.remoteConfig
            val firebaseRemoteConfigValue = remoteConfig.getValue(featureFlagKey)
            // The source is VALUE_SOURCE_REMOTE, VALUE_SOURCE_DEFAULT or VALUE_SOURCE_STATIC. Only
            // the first one reaches the key lookup.
            when (firebaseRemoteConfigValue.source) {
                FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> run {
                    // Each branch re-reads the same key with getBoolean. A new flag must be added
                    // here as well as in the companion, or it will always report false.
                    return when (featureFlagKey) {
                        FEATURE_ONTIME -> getBoolean(FEATURE_ONTIME)
                        FEATURE_JOBS_ATTACHMENTS_VISIBLE -> getBoolean(FEATURE_JOBS_ATTACHMENTS_VISIBLE)
                        FEATURE_JOBS_PHOTOS_FROM_CAMERA_ONLY -> getBoolean(
                            FEATURE_JOBS_PHOTOS_FROM_CAMERA_ONLY
                        )
                        FEATURE_MILEAGE_TRACKER -> getBoolean(FEATURE_MILEAGE_TRACKER)
                        FEATURE_VEHICLE_PRIVACY -> getBoolean(FEATURE_VEHICLE_PRIVACY)
                        FEATURE_VEHICLE_CHECKS -> getBoolean(FEATURE_VEHICLE_CHECKS)
                        FEATURE_PRODUCT_TOUR -> getBoolean(FEATURE_PRODUCT_TOUR)
                        FEATURE_SMART_TIRE -> getBoolean(FEATURE_SMART_TIRE)
                        FEATURE_VEHICLE_ASSIGNMENT -> getBoolean(FEATURE_VEHICLE_ASSIGNMENT)
                        FEATURE_DRIVER_BEHAVIOUR -> getBoolean(FEATURE_DRIVER_BEHAVIOUR)
                        FEATURE_COLD_CHAIN -> getBoolean(FEATURE_COLD_CHAIN)
                        FEATURE_REPORT_INCIDENT -> getBoolean(FEATURE_REPORT_INCIDENT)
                        FEATURE_DATA_REQUEST -> getBoolean(FEATURE_DATA_REQUEST)

                        /** Workflow Tasks related */
                        FEATURE_JOBS_WORKFLOW_TASKS -> getBoolean(FEATURE_JOBS_WORKFLOW_TASKS)
                        FEATURE_JOBS_ALLOW_CUSTOM_STATES -> getBoolean(FEATURE_JOBS_ALLOW_CUSTOM_STATES)

                        "widget_dummy" -> true
                        else -> false
                    }
                }
                else -> {
                    return false
                }
            }
        }
    }
}
