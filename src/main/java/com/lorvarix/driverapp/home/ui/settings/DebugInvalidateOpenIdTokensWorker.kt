/*
 * Background job that has OnTimeRepository store an expired OpenID token built from fixed values,
 * then logs and reports success.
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
class DebugInvalidateOpenIdTokensWorker(
    context: Context,
    params: WorkerParameters
) : BaseWorker(context, params), KoinComponent {

    override fun setNotificationContent(): String {
        return "Invalidating Tokens"
    }

    override suspend fun doWork(): Result {
        val repository = getKoin().scopeRegistry.rootScope.get<OnTimeRepository>()
        // The same literal fills all three arguments; the repository comes from the Koin root
        // scope on every run, and any exception it throws escapes doWork.
        repository.setExpiredOpenIdToken("junk", "junk", "junk")

        Logger.i("Driver App", "DebugInvalidateOpenIdTokensWorker invalidating openID token")
        return Result.success()
    }

}
