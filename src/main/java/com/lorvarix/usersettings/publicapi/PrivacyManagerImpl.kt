/*
 * Sends and clears a time-limited privacy setting through the vehicle assignment API for the
 * current user. Both calls first check the cached user settings for the mobile feature flag, run
 * the API call through the inherited executeServices, and turn its result into a String result
 * state. Settings are read once, when the object is built.
 */
package com.lorvarix.usersettings.publicapi

import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Loading
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.utils.SettingConst
import com.lorvarix.usersettings.utils.Utils
import com.lorvarix.usersettings.vehicleassignment.model.Duration
import com.lorvarix.usersettings.vehicleassignment.network.TemporaryVehicleAssignmentApiService

internal class PrivacyManagerImpl(
    private val api: TemporaryVehicleAssignmentApiService,
) : AuthServices(), PrivacyManager {

    /**
     * The settings reference is read once at construction, so if the settings object is later
     * replaced, this instance does not see it.
     */
    private val userSetting: PersonSettingsDTO? = SettingsLibs.settings().userSettings
    override suspend fun updatePrivacy(duration: Duration): AuthResultState<String> {
        // This is false when the settings, their feature list or the flag itself is missing.
        val feature =
            userSetting?.enabledFeatures?.contains(SettingConst.FeatureKey.FEATURE_TE_MOBILE.featureName)
                ?: false

        if (userSetting != null && feature) {
            return executeServices {
                // The duration is sent by its enum constant name, and customerId and personId must
                // be non-null here, otherwise the !! operator throws.
                api.updatePrivacy(
                    userSetting.customerId!!,
                    userSetting.personId!!,
                    duration.name,
                )
            }.let {
                // Any state other than Success or Error, such as Loading, is returned as Loading.
                when (it) {
                    is Success -> Success(it.data)
                    is Error -> {
                        // The error body is parsed with the inherited moshi; an unreadable one
                        // gives a fixed message.
                        val error = Utils.parseError(moshi, it.error)
                        Error(error ?: "Unknown Error")
                    }

                    else -> Loading
                }
            }
        }
        // This is reached when there are no settings or the feature is not enabled.
        return Error("Can't retrieve user Id at this moment")
    }

    override suspend fun deletePrivacy(): AuthResultState<String> {
        val feature =
            userSetting?.enabledFeatures?.contains(SettingConst.FeatureKey.FEATURE_TE_MOBILE.featureName)
                ?: false

        if (userSetting != null && feature) {
            return executeServices {
                api.deletePrivacy(
                    userSetting.customerId!!,
                    userSetting.personId!!,
                )
            }.let {
                // Unlike updatePrivacy, every error becomes the fixed code "12005", and the error
                // body is not read.
                when (it) {
                    is Success -> Success(it.data)
                    is Error -> Error("12005")
                    else -> Loading
                }
            }
        }
        return Error("Can't retrieve user Id at this moment")
    }

}
