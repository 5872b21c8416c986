/*
 * Gathers the debug actions. These invalidate auth tokens through AuthKoinContext.auth, overwrite
 * stored open-id values through DebugToolsRepository, reset the AppSync client, blank the stored
 * FCM token, schedule a delayed one-time worker and turn remote logging on or off. Koin injects
 * the SharedPreferences instance lazily on first use, and both the FCM method and the logging
 * methods use it.
 */
package com.lorvarix.driverapp.home.viewmodel.settings

import android.content.SharedPreferences

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.ontime.auth.AWSAppSyncClientImpl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.concurrent.TimeUnit

class DebugToolsViewModel(val debugToolsRepository: DebugToolsRepository): BaseViewModel(), KoinComponent {
    private val preferences by inject<SharedPreferences>()

    fun invalidateRefreshToken() {
        AuthKoinContext.auth.invalidateCwsRefreshToken()
    }

    fun invalidateAccessToken() {
        AuthKoinContext.auth.invalidateCwsAuthToken()
    }

    fun invalidateAWSAuthToken() {
        AuthKoinContext.auth.invalidateOpenIdToken()
        // After the invalidation call, each of the three open-id keys gets its own fresh random
        // value, so later reads return those strings instead of the stored ones.
        debugToolsRepository.editPrefs("prefs_openid_token")
        debugToolsRepository.editPrefs("prefs_openid_identity_id")
        debugToolsRepository.editPrefs("prefs_openid_message")
    }

    fun resetAwsClient(){
        AWSAppSyncClientImpl.resetClient()
    }

    fun invalidateFirebaseToken() {
        preferences.edit().putString("prefs_fcm_token", "").apply()
    }

    fun invalidateAuthSession() {
        AuthKoinContext.auth.invalidateAuthSession()
    }

    /**
     * Runs one of the debug workers once, after a delay that leaves time to put the app in the
     * background.
     */
    fun runDebugWorker(worker: Class<out ListenableWorker>, delaySeconds: Long = DEBUG_WORKER_DELAY_SECONDS) {
        // Each call enqueues a separate request with no unique name, so two calls run the worker
        // twice.
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequest.Builder(worker).setInitialDelay(delaySeconds, TimeUnit.SECONDS).build()
        )
    }

    fun isRemoteLoggingEnabled(): Boolean {
        return Analytics.isRemoteLoggingEnabled(preferences)
    }

    fun setRemoteLoggingEnabled(isEnabled: Boolean = true) {
        Analytics.setRemoteLoggingEnabled(preferences, isEnabled)
    }

    companion object {
        const val DEBUG_WORKER_DELAY_SECONDS = 10L
    }
}
