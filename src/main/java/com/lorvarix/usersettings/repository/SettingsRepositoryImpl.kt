/*
 * Wraps settings, driver-assignment and report endpoints so that each returns an AuthResultState,
 * with calls run through the inherited executeServices. refreshUserSettings is the only method
 * that writes to settingsPrefs: a successful fetch is serialized with moshi and stored under "User
 * Settings". Before it is stored, the settings get a default mileage rate where the TE mobile
 * feature needs one. getDriverBehaviourReport reads the settings back through SettingsLibs to
 * decide whether the speeding request runs.
 */
package com.lorvarix.usersettings.repository

import android.content.SharedPreferences
import android.util.Log

import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Loading
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.DriverAssignmentDTO
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.model.PersonSettingsRequestBody
import com.lorvarix.usersettings.model.ReportDateRangeDTO
import com.lorvarix.usersettings.network.SettingsAPIService
import com.lorvarix.usersettings.utils.SettingConst
import com.lorvarix.usersettings.utils.Utils

class SettingsRepositoryImpl(
    private val apiService: SettingsAPIService,
    private val settingsPrefs: SharedPreferences,
) : AuthServices(),
    SettingsRepository {

    // This call will always be network call
    override suspend fun refreshUserSettings(): AuthResultState<PersonSettingsDTO> {
        val response = executeServices {
            apiService.getUser()
        }

        // Any non-Success result, Loading included, becomes an Error with a fixed message, so
        // callers never see Loading here.
        return if (response is Success) {
            saveUserSettings(response.data)
            Success(response.data)
        } else {
            Error("Error retrieving User Settings")
        }
    }

    override suspend fun getDriverAssignmentInfo(
        customerId: String,
        driverId: String,
    ): AuthResultState<DriverAssignmentDTO> {
        val response = executeServices {
            apiService.getDriverAssignments(customerId, driverId)
        }
        // Failures discard the server detail and return a fixed message.
        return if (response is Success) {
            Success(response.data)
        } else {
            Error("Error retrieving driver assignment info")
        }
    }

    override suspend fun updateUserSettings(
        customerId: String,
        body: PersonSettingsRequestBody,
    ): AuthResultState<PersonSettingsDTO> {
        val response = executeServices {
            apiService.updateUserSettings(customerId, body)
        }
        // Unlike refreshUserSettings, this does not store the returned settings in settingsPrefs.
        return if (response is Success) {
            Success(response.data)
        } else if (response is Error) {
            // The server error body is parsed for a message; if parsing yields null, "Unknown
            // Error" is used.
            Error(Utils.parseError(moshi, response.error) ?: "Unknown Error")
        } else {
            // Any state other than Success or Error is passed on as Loading.
            Loading
        }
    }

    override suspend fun getJourneyReport(
        customerId: String,
        body: ReportDateRangeDTO,
    ): AuthResultState<String> {
        // Both requests run in order, but a Kotlin lambda yields its last expression, so the
        // summary call's result is what gets returned.
        val response = executeServices {
            // TE Detailed reports
            apiService.getJourneyDetail(customerId, body)
            // TE Summary reports
            apiService.getJourneySummary(customerId, body)
        }
        return if (response is Success) {
            Success(response.data)
        } else if (response is Error) {
            Error(Utils.parseError(moshi, response.error) ?: "Unknown Error")
        } else {
            Loading
        }
    }

    override suspend fun getDriverBehaviourReport(
        customerId: String,
        body: ReportDateRangeDTO,
    ): AuthResultState<String> {
        // Null settings or a missing feature list leave the check below false, so the speeding
        // request is skipped.
        val userSetting = SettingsLibs.settings().getUserSettings()
        val speedingDetailReport = "speeding_detail_report"
        // The eco drive summary is the last expression, so its result becomes the response.
        val response = executeServices {
            // TE Idling reports
            apiService.getDriverBehaviourIdling(customerId, body)
            // TE Speeding reports
            if (userSetting?.enabledFeatures?.contains(speedingDetailReport) == true) {
                apiService.getDriverBehaviourSpeeding(customerId, body)
            }
            // TE Eco Drive summary report
            apiService.getEcoDriveSummary(body)
        }
        return if (response is Success) {
            Success(response.data)
        } else if (response is Error) {
            Error(Utils.parseError(moshi, response.error) ?: "UnknownError")
        } else {
            Loading
        }
    }

    private fun saveUserSettings(settingsDTO: PersonSettingsDTO?) {
        // A null DTO writes nothing.
        settingsDTO?.let {
            // The DTO is changed in place and the same object is returned, so the JSON stored
            // below also carries the defaulted rate.
            val localUserSettings = processMileageRateAndReturn(it)
            Log.d(
                "MOBILE SETTINGS",
                moshi.adapter(PersonSettingsDTO::class.java).toJson(localUserSettings).toString(),
            )

            with(settingsPrefs.edit()) {
                putString(
                    "User Settings",
                    moshi.adapter(PersonSettingsDTO::class.java).toJson(settingsDTO),
                )
                // apply() writes to disk in the background and does not report failure.
                apply()
            }
        }
    }

    private fun processMileageRateAndReturn(settingsDTO: PersonSettingsDTO): PersonSettingsDTO {
        // Example: features containing the TE mobile name with mileageRate null give 0.20; a rate
        // of 0.35 is kept unchanged.
        if (settingsDTO.enabledFeatures.isNotEmpty() && settingsDTO.enabledFeatures
                .contains(SettingConst.FeatureKey.FEATURE_TE_MOBILE.featureName) && settingsDTO.mileageRate == null
        ) {
            settingsDTO.mileageRate = 0.20
        }
        return settingsDTO
    }
}
