/*
 * A WorkManager job that asks the user-settings library to refresh and turns the outcome into a
 * work result. A true result succeeds with that flag stored under SETTINGS_WORKER_RESULT. A false
 * result asks WorkManager to retry. An exception ends the work as failed, and only a refresh-token
 * exception adds NETWORK_ERROR_REFRESH_TOKEN_INVALID under SETTINGS_WORKER_ERROR, so observers can
 * tell that case apart.
 */
package com.lorvarix.driverapp.utility

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.exceptions.RefreshTokenException
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseWorker
import com.lorvarix.usersettings.di.SettingsLibs

class RefreshSettingsWorker(context: Context, params: WorkerParameters) :
    BaseWorker(context, params) {

    companion object {
        const val SETTINGS_WORKER_RESULT = "settings_worker"
        const val SETTINGS_WORKER_ERROR = "settings_worker_error"
    }
    override suspend fun doWork(): Result {

        // runAttemptCount is 0 on the first run, so up to eleven runs attempt a refresh and the
        // twelfth fails without trying.
        if (runAttemptCount > 10) return Result.failure()

        return try {

            val settings = SettingsLibs.settings()

            Logger.d("Refresh", "RefreshSettingsWorker - refreshing now")

            val result = settings.refreshUserSettings()

            if (result) {

                val output = Data.Builder().putBoolean(SETTINGS_WORKER_RESULT, result).build()
                Result.Success(output)

            } else {

                // WorkManager backs off and tries again later
                Result.retry()
            }
        } catch (e: Exception) {
            when (e) {
                is RefreshTokenException -> {

                    Logger.e("Driver App", "REFRESH SETTINGS ERROR: REFRESH TOKEN EXCEPTION", e)

                    val error = Data.Builder()
                        .putString(
                            SETTINGS_WORKER_ERROR,
                            NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID.name
                        ).build()
                    Result.failure(error)
                }
                else -> {
                    // Any other exception fails with empty output and is not retried.
                    Result.failure()
                }
            }
        }
    }

    override fun setNotificationContent() = context.resources.getString(R.string.header_title)
}
