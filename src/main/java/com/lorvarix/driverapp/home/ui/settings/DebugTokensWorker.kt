/*
 * Background job that invalidates the auth session and then the CWS auth token through
 * AuthKoinContext.auth, logs, and reports success, leaving the stored OpenID token preference
 * alone.
 */
package com.lorvarix.driverapp.home.ui.settings

import android.content.Context
import androidx.work.WorkerParameters
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.base.BaseWorker
import com.lorvarix.driverapp.home.viewmodel.settings.DebugToolsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DebugTokensWorker(
    context: Context,
    params: WorkerParameters
) : BaseWorker(context, params), KoinComponent {

    /** Koin interface for creating DI stuff **/
    private val debugToolsRepository: DebugToolsRepository by inject()

    override fun setNotificationContent(): String {
        return "Invalidating Tokens"
    }

    override suspend fun doWork(): Result {
        // Both calls run in order on the shared auth object; an exception from either escapes
        // doWork, since only success is returned.
        AuthKoinContext.auth.invalidateAuthSession()
        AuthKoinContext.auth.invalidateCwsAuthToken()

        Logger.i("Driver App", "DebugTokensWorker invalidating auth session and token")
        return Result.success()
    }

}
