/*
 * Background job that clears the stored OpenID token through OnTimeRepository, logs the action and
 * reports success.
 */
package com.lorvarix.driverapp.home.ui.settings

import android.content.Context
import androidx.work.WorkerParameters
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.base.BaseWorker
import com.lorvarix.driverapp.ontime.repository.OnTimeRepository
import org.koin.core.component.KoinComponent
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class DebugDeleteOpenIdTokensWorker(
    context: Context,
    params: WorkerParameters
) : BaseWorker(context, params), KoinComponent {

    override fun setNotificationContent(): String {
        return "Invalidating Tokens"
    }

    override suspend fun doWork(): Result {
        // Looked up in the Koin root scope on each run instead of injected; an exception from the
        // repository escapes doWork, as no failure Result is ever returned.
        val repository = getKoin().scopeRegistry.rootScope.get<OnTimeRepository>()
        repository.clearStoredOpenIdToken()

        Logger.i("Driver App", "DebugDeleteOpenIdTokensWorker deleting openID token")
        return Result.success()
    }

}
