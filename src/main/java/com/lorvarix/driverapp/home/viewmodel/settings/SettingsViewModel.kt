/*
 * Ends a driver's session and builds a short feature code from the user's settings. logout runs in
 * a fixed order. First it records and sends the logout analytics event. It then empties the
 * vehicle and vehicle-check caches held by other libraries, logs out of authentication and clears
 * the user settings. Last, it wipes shared preferences synchronously and empties the database
 * tables. getUserFeaturesCode reads the same settingsManager that logout clears.
 */
package com.lorvarix.driverapp.home.viewmodel.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.publicapi.AuthenticationImpl
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.home.interactors.Settings
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.live_events.di.LiveEventsLib
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.publicapi.SettingsImpl
import com.lorvarix.vehiclechecks.di.VehicleChecksLib

class SettingsViewModel(
    val prefs: SharedPreferences,
    val database: AppDatabase,
) : BaseViewModel(), Settings {

    private val authHandler: AuthenticationImpl = AuthKoinContext.auth
    override val settingsManager: SettingsImpl = SettingsLibs.settings()
    /**
     * This is read once, when the view model is built, and the field keeps that reference after
     * logout clears the settings.
     */
    val userSettings: PersonSettingsDTO? = settingsManager.userSettings

    override suspend fun logout() {
        // The event is tracked and flushed before the reset, so it is sent under the current
        // analytics identity and not discarded with it.
        Analytics.trackEvent(context, Analytics.EVENT_LOGOUT)
        Analytics.flushMixpanel(context)
        Analytics.resetMixpanel(context)

        LiveEventsLib.component().clearVehicleEvents()
        VehicleChecksLib.vehicleDefects().clearDefectSummaryData()
        VehicleChecksLib.vehicleCheckList().clearCheckListData()
        VehicleChecksLib.vehicleChecks().clearVehicleList()
        VehicleChecksLib.vehicleChecks().clearApproverEmails()

        // Clear vehicle / trips before removing access / refresh keys file
        val online = isOnline(context)
        authHandler.logout(online)
        settingsManager.clearUserSettings()

        prefs.getString("env", "LIVE")!!

        // With commit = true each edit is written synchronously, so preferences are persisted
        // before the database tables are cleared.
        prefs.edit(commit = true) {
            putBoolean("user_logged_in", false)
            putBoolean("onboarding_has_been_shown_to_user", false)
            remove("remote_config_local_copy")
        }
        prefs.edit(commit = true) { clear() }

        database.personMetrics().nukeMetrics()
        database.personRankings().nukeRankings()
        database.jobResource().nukeJobResources()
        database.workflow().clearTask()
        database.workflow().clearSubStatuses()
        database.workflow().clearState()
        database.workflow().nukeTable()
        database.workflow().clearJobTypeResources()
        database.workflow().clearJobTypes()
    }

    /**
     * Letters are appended in a fixed order: A, B, E, O, V, S, K. For example, if only vehicle
     * checks and smart tire are supported, the result is "VS". If nothing is supported, it returns
     * an empty string.
     */
    fun getUserFeaturesCode(): String {
        val userFeatures: StringBuilder = StringBuilder()
        if (settingsManager.isVehicleAssignmentSupported()) {
            userFeatures.append('A')
        }
        if (settingsManager.isDriverBehaviourSupported()) {
            userFeatures.append('B')
        }
        if (settingsManager.isTaxExpenseSupported()) {
            userFeatures.append('E')
        }
        if (settingsManager.isOnTimeSupported()) {
            userFeatures.append('O')
        }
        if (settingsManager.isVehicleChecksSupported()) {
            userFeatures.append('V')
        }
        if (settingsManager.isSmartTireSupported()) {
            userFeatures.append('S')
        }
        if (AuthKoinContext.deviceBehaviour.isActiveBackgroundProcessKill) {
            userFeatures.append('K')
        }
        return userFeatures.toString()
    }

    fun invalidateAccessToken() {}

    fun invalidateTokens(): Boolean {
        return true
    }
}
