/*
 * Keeps the user's account settings as editable fields and saves them back through the settings
 * manager. The fields are filled from getUserSettings when the object is built and filled again by
 * refreshFromUserSettings. The UI edits the vars and then calls updateUserSettings. That method
 * builds a request from the fields and sends it in a coroutine while loading is true. A non-null
 * response is published to _user, after which the manager is refreshed and the fields are
 * reloaded.
 */
package com.lorvarix.driverapp.home.viewmodel.settings

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.model.PersonSettingsRequestBody
import com.lorvarix.usersettings.model.UnitSettings
import com.lorvarix.usersettings.publicapi.SettingsImpl
import kotlinx.coroutines.launch

class AccountSettingsViewModel(private val prefs: SharedPreferences) : BaseViewModel() {

    private val _loading = MutableLiveData<Boolean>()

    override val settingsManager: SettingsImpl = SettingsLibs.settings()

    var userSettings: PersonSettingsDTO? = settingsManager.getUserSettings()
    var unitSettings: UnitSettings? = userSettings?.unitSettings

    val loading: LiveData<Boolean>
        get() = _loading

    val name: String = userSettings?.name ?: ""
    var email: String = userSettings?.emailAddress ?: ""
    var mobileNumber: String = userSettings?.mobileNumber ?: ""
    var currency: String = userSettings?.currency ?: ""
    var distance: String = userSettings?.unitSettings?.distance ?: ""
    var businessPurposes: Array<String>? = userSettings?.businessPurposes
    var personalPurposes: Array<String>? = userSettings?.personalPurposes
    var mileageRate: Double? = userSettings?.mileageRate
    var approverEmail = userSettings?.approverEmailAddress ?: ""

    init {
        refreshFromUserSettings()
    }

    // Anything that is not miles (by label or by value) is sent as kilometres.
    fun handleDistance(context: Context): String {
        // The label is trimmed before comparing, so a label with extra spaces still matches; an
        // empty or unknown distance, such as "", gives "KM".
        if (distance == context.getString(R.string.range_in_miles).trim() || distance == "MILE") {
            return "MILE"
        }

        return "KM"
    }

    /**
     * Strings fall back to "" so the fields stay non-null, while mileageRate and both purpose
     * arrays stay null when the settings lack them.
     */
    fun refreshFromUserSettings() {
        userSettings = settingsManager.getUserSettings()
        unitSettings = userSettings?.unitSettings
        email = userSettings?.emailAddress ?: ""
        mobileNumber = userSettings?.mobileNumber ?: ""
        currency = userSettings?.currency ?: ""
        distance = userSettings?.unitSettings?.distance ?: ""
        mileageRate = userSettings?.mileageRate
        approverEmail = userSettings?.approverEmailAddress ?: ""
        personalPurposes = userSettings?.personalPurposes
        businessPurposes = userSettings?.businessPurposes
    }

    fun updateUserSettings() {
        // Only the distance comes from an edited field; the other unit values are copied from the
        // last loaded unitSettings, or "" if none was loaded.
        val unitSettings = UnitSettings(
            this.unitSettings?.cO2DistanceRatio ?: "",
            handleDistance(context),
            this.unitSettings?.fuel ?: "",
            this.unitSettings?.fuelConsumption ?: "",
            this.unitSettings?.speed ?: ""
        )
        val personSettingsRequestBody = PersonSettingsRequestBody(
            unitSettings,
            this.email,
            if (!approverEmail.isBlank()) {
                approverEmail
            } else {
                this.email
            },
            personalPurposes,
            businessPurposes,
            mileageRate,
            this.currency,
            this.mobileNumber
        )

        viewModelScope.launch(exceptionHandler) {
            _loading.value = true
            Log.d("Refresh", "AccountSettingsViewModel - updateUserSettings")
            val responseUserSettings =
                settingsManager.updateUserSettings(personSettingsRequestBody)

            if (responseUserSettings != null) {
                _user.value = responseUserSettings
                // The manager is refreshed before the fields are reloaded, because
                // refreshFromUserSettings reads getUserSettings. This launch does not delay the
                // reset of loading below.
                viewModelScope.launch(exceptionHandler) {
                    settingsManager.refreshUserSettings()
                    refreshFromUserSettings()
                }
            } else {

                Logger.e("Driver App", "Couldn't save changes to user settings to account")
            }

            _loading.value = false
        }
    }
}
