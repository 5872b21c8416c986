package com.lorvarix.driverapp.home.viewmodel.settings

import android.content.SharedPreferences

import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.ontime.auth.AWSAppSyncClientImpl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DebugToolsViewModel(val debugToolsRepository: DebugToolsRepository): BaseViewModel(), KoinComponent {
    /**
     * Resolved lazily from Koin on first use.
     */
    private val preferences by inject<SharedPreferences>()

    fun invalidateRefreshToken() {
        AuthKoinContext.auth.invalidateCwsRefreshToken()
    }

    fun invalidateAccessToken() {
        AuthKoinContext.auth.invalidateCwsAuthToken()
    }

    fun invalidateAWSAuthToken() {
        // Besides invalidating through the auth module, this overwrites the three stored OpenID
        // values with random strings.
        AuthKoinContext.auth.invalidateOpenIdToken()
        debugToolsRepository.editPrefs("prefs_openid_token")
        debugToolsRepository.editPrefs("prefs_openid_identity_id")
        debugToolsRepository.editPrefs("prefs_openid_message")
    }

    fun resetAwsClient(){
        AWSAppSyncClientImpl.resetClient()
    }

    fun invalidateFirebaseToken() {
        // Stores an empty string rather than removing the key, so later reads of this key return a
        // non-null value.
        preferences.edit().putString("prefs_fcm_token", "").apply()
    }

    fun invalidateAuthSession() {
        AuthKoinContext.auth.invalidateAuthSession()
    }

    fun isRemoteLoggingEnabled(): Boolean {
        return Analytics.isRemoteLoggingEnabled(preferences)
    }

    fun setRemoteLoggingEnabled(isEnabled: Boolean = true) {
        Analytics.setRemoteLoggingEnabled(preferences, isEnabled)
    }
}
