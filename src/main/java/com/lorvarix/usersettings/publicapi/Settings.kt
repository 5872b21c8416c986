package com.lorvarix.usersettings.publicapi

import com.lorvarix.usersettings.model.DriverAssignmentDTO
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.model.PersonSettingsRequestBody

/**
 * Read and refresh access to the current user's settings, plus per-feature availability checks.
 */
interface Settings {
    /**
     * @return Returns user settings
     */
    fun getUserSettings(): PersonSettingsDTO?

    /**
     * Refresh User Settings
     */
    suspend fun refreshUserSettings(): Boolean

    /**
     * Updates user setting
     * @param body Payload to set under [PersonSettingsRequestBody]
     * @return Updated Person Settings
     */
    suspend fun updateUserSettings(body: PersonSettingsRequestBody): PersonSettingsDTO?

    /**
     * Clears user settings
     */
    fun clearUserSettings()

    /**
     * @return Returns vehicle assignment status has been enabled or not
     */
    fun isVehicleAssignmentSupported(): Boolean

    /**
     * @return Returns smart tire has been enabled or not
     */
    fun isSmartTireSupported(): Boolean

    /**
     * These checks have no parameters and always return a Boolean, never null.
     */
    fun isDriverJobCreationSupported(): Boolean
    fun isDriverBehaviourSupported(): Boolean
    fun isTaxExpenseSupported(): Boolean
    fun isUserMoveElectricExpert(): Boolean
    fun isOnTimeSupported(): Boolean
    fun isVehicleChecksSupported(): Boolean
    fun isPrivacySupported(): Boolean
    fun getTimeZone(): String?
    /**
     * Suspends, unlike the checks above, and may return null.
     */
    suspend fun getDriverAssignmentInfo(): DriverAssignmentDTO?
    fun isJobManagerSupported(): Boolean
}
