/*
 * Background job that invalidates the auth session and then the CWS auth token via
 * AuthKoinContext.auth, then overwrites the stored OpenID token preference with a fixed literal.
 * It logs and reports success once these steps finish.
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
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class DebugExpireSessionsWorker(
    context: Context,
    params: WorkerParameters
) : BaseWorker(context, params), KoinComponent {

    /** Koin interface for creating DI stuff **/
    private val debugToolsRepository: DebugToolsRepository by inject()

    override fun setNotificationContent(): String {
        return "Invalidating Tokens"
    }

    override suspend fun doWork(): Result {
        AuthKoinContext.auth.invalidateAuthSession()
        AuthKoinContext.auth.invalidateCwsAuthToken()

        // commit writes synchronously, so the overwritten value is persisted before success is
        // returned; its boolean result is not checked.
        AuthKoinContext.auth.prefs.edit()
            .putString("prefs_openid_token", "oifjslkenfiuegh")
            .commit()

        Logger.i("Driver App", "DebugExpireSessionsWorker invalidating auth session and AWS session")
        return Result.success()
    }

}
