/*
 * Serves the user's settings from a JSON string cached in SharedPreferences and bridges suspending
 * callers to repository calls. Every read decodes that string again with Moshi, and every feature
 * check goes through getUserSettings, then tests whether a feature name is in enabledFeatures.
 * Each suspending method launches work in the app-wide scope on the default dispatcher and resumes
 * the waiting caller through suspendCancellableCoroutine. updateUserSettings and
 * getDriverAssignmentInfo take their ids from the cached settings, so the cache has to be filled
 * first. This class only removes the cached entry and never writes it.
 */
package com.lorvarix.usersettings.publicapi

import android.content.SharedPreferences

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.usersettings.model.DriverAssignmentDTO
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.model.PersonSettingsRequestBody
import com.lorvarix.usersettings.repository.SettingsRepository
import com.lorvarix.usersettings.utils.SettingConst.FeatureKey
import com.squareup.moshi.Moshi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SettingsImpl(
    private val settingsRepository: SettingsRepository,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val appCoroutineScope: CoroutineScope,
    private val prefs: SharedPreferences,
    private val moshi: Moshi,
) : Settings {

    // Repository calls run in the app scope so they are not cancelled with the caller's scope
    override suspend fun refreshUserSettings(): Boolean = suspendCancellableCoroutine { cont ->
        appCoroutineScope.launch(dispatcherProvider.default()) {
            try {
                val result = settingsRepository.refreshUserSettings()
                // Success maps to true and Error maps to false. An exception thrown by the
                // repository is passed to the waiting caller rather than swallowed.
                if (result is Success) {
                    cont.resume(true)
                }
                if (result is Error) {
                    cont.resume(false)
                }
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
    }

    /**
     * The cached settings in the property form that callers read (same as getUserSettings()).
     */
    val userSettings: PersonSettingsDTO?
        @JvmName("userSettings") get() = getUserSettings()

    /**
     * There is no in-memory copy, so each call parses the stored string again. The result is null
     * when the key is missing, the value is blank or the JSON decodes to null. Malformed JSON
     * makes the Moshi adapter throw, and that exception reaches the caller.
     */
    override fun getUserSettings(): PersonSettingsDTO? {
        val json = prefs.getString(USER_SETTINGS_KEY, null)

        if (!json.isNullOrBlank()) {
            val adapter = moshi.adapter(PersonSettingsDTO::class.java)
            val cached = adapter.fromJson(json)

            if (cached != null) return cached
        }

        return null
    }

    override suspend fun updateUserSettings(body: PersonSettingsRequestBody): PersonSettingsDTO? = suspendCancellableCoroutine { cont ->
        appCoroutineScope.launch(dispatcherProvider.default()) {
            try {
                // With no cached settings the caller gets null and no request is made.
                // return@launch ends the coroutine so the continuation is not resumed a second
                // time.
                val cachedSettings = getUserSettings() ?: run {
                    cont.resume(null)
                    return@launch
                }
                // A null customerId throws here. The catch below hands that exception to the
                // caller.
                val customerId = cachedSettings.customerId!!

                val result = settingsRepository.updateUserSettings(customerId, body)
                if (result is Success) {
                    val res = result.data
                    // The caller is resumed before the log line runs.
                    cont.resume(res)
                    Logger.d(TAG, "User settings updated: $result")
                }
                if (result is Error) {
                    val exception = result.error
                    Logger.e(TAG, exception)
                    cont.resume(null)
                }
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
    }

    /**
     * apply updates the in-memory preferences at once, so the next getUserSettings call already
     * returns null even before the write reaches disk.
     */
    override fun clearUserSettings() {
        prefs.edit().remove(USER_SETTINGS_KEY).apply()
    }

    override suspend fun getDriverAssignmentInfo():DriverAssignmentDTO? = suspendCancellableCoroutine { cont ->
        appCoroutineScope.launch(dispatcherProvider.default()) {
            try {
                val cachedSettings = getUserSettings() ?: run {
                    cont.resume(null)
                    return@launch
                }
                val customerId = cachedSettings.customerId!!
                // The person id from the cache is sent as the driver id.
                val personId = cachedSettings.personId!!
                val result = settingsRepository.getDriverAssignmentInfo(customerId = customerId, driverId = personId)
                if (result is Success) {
                    cont.resume(result.data)
                }
                if (result is Error) {
                    val exception = result.error
                    // Only a fixed message is logged, not the error. An Error result and an empty
                    // cache both give null, so the caller cannot tell them apart.
                    Logger.e(TAG, "Couldn't get driver vehicle assignment, likely unauthorised to access")
                    cont.resume(null)
                }
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
    }



    /*
    PRIVACY
     */
    override fun isPrivacySupported(): Boolean = getUserSettings()?.enabledFeatures?.contains(FeatureKey.FEATURE_DRIVER_ID_PRIVACY.featureName) ?: false

    /*
    VCR
     */
    override fun isVehicleChecksSupported(): Boolean = getUserSettings()?.enabledFeatures?.contains(FeatureKey.FEATURE_VEHICLE_CHECKS_MOBILE_APP.featureName) ?: false
    /**
     * Unlike the other checks, this one reads the moveElectricExpert field instead of
     * enabledFeatures. It returns false when no settings are cached.
     */
    override fun isUserMoveElectricExpert(): Boolean = getUserSettings()?.let {
        it.moveElectricExpert
    } ?: false
    /*
    ONTIME Mobile
     */
    override fun isOnTimeSupported(): Boolean = getUserSettings()?.enabledFeatures?.contains(FeatureKey.FEATURE_ONTIME_FUNCTIONALITY.featureName) ?: false
    /*
    Tax expenses
     */
    override fun isTaxExpenseSupported(): Boolean = getUserSettings()?.enabledFeatures?.contains(FeatureKey.FEATURE_TE_MOBILE.featureName) ?: false
    /*
    Driver Behaviour
     */
    override fun isDriverBehaviourSupported(): Boolean = getUserSettings()?.enabledFeatures?.contains(FeatureKey.FEATURE_DRIVER_BEHAVIOUR_CWS.featureName) ?: false
    /*
    Vehicle Assignment
     */
    override fun isVehicleAssignmentSupported(): Boolean = getUserSettings()?.enabledFeatures?.contains(
        FeatureKey.FEATURE_DRIVER_ASSIGNMENT.featureName) ?: false
    /*
    Job Creation
     */
    override fun isDriverJobCreationSupported(): Boolean = getUserSettings()?.enabledFeatures?.contains(
        FeatureKey.FEATURE_ONTIME_CREATE_JOBS.featureName) ?: false

    /**
     * Like each enabledFeatures check here, this returns false when nothing is cached or the list
     * is null.
     */
    override fun isJobManagerSupported(): Boolean = getUserSettings()?.enabledFeatures?.contains(
        FeatureKey.FEATURE_ONTIME_JOB_MANAGER.featureName) ?: false

    override fun isSmartTireSupported(): Boolean = getUserSettings()?.enabledFeatures?.contains(
        FeatureKey.FEATURE_SMART_TIRE.featureName
    ) ?: false

    /**
     * Returns null when no settings are cached or timezoneCodes is absent.
     */
    override fun getTimeZone(): String? = getUserSettings()?.timezoneCodes?.javaTimezoneId

    companion object {
        private const val TAG = "MOBILE SETTINGS"
        /**
         * The same key is used for reading and clearing, so the two must stay identical.
         */
        private const val USER_SETTINGS_KEY = "User Settings"
    }
}
