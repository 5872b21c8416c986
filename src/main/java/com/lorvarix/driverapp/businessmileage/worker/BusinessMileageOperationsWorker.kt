/*
 * Background job that uploads journey expenses for the current user's customer and person IDs on
 * the IO dispatcher. The repository's boolean result becomes success or failure. A
 * RefreshTokenException cancels the UploadJourneyClassifications work and fails with an error
 * payload, while any other exception makes WorkManager retry.
 */
package com.lorvarix.driverapp.businessmileage.worker

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.exceptions.RefreshTokenException
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseWorker
import com.lorvarix.driverapp.businessmileage.repository.JourneyExpenseRepository
import com.lorvarix.usersettings.di.SettingsLibs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BusinessMileageOperationsWorker(
    context: Context,
    params: WorkerParameters
) : BaseWorker(context, params), KoinComponent {
    /**
     * Koin resolves this lazily, on its first use in doWork.
     */
    private val journeyExpenseRepository: JourneyExpenseRepository by inject()

    override fun setNotificationContent(): String {
        return context.resources.getString(R.string.bm_uploading_expenses)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // Both IDs are force-unwrapped, so missing user settings throw a NullPointerException,
            // which the generic branch turns into a retry.
            val isUpdated = journeyExpenseRepository.updateJourneyExpenses(
                customerId = SettingsLibs.settings().getUserSettings()?.customerId!!,
                personId = SettingsLibs.settings().getUserSettings()?.personId!!
            )
            if (isUpdated) Result.success() else Result.failure()
        } catch (e: Exception) {
            when (e) {
                is RefreshTokenException -> {
                    cancelWorks("UploadJourneyClassifications")
                    Logger.e("Expense_tag", "Invalid Refresh Token Error")
                    val errorMsg =
                        Data.Builder().putString(
                            "Journey Expense upload failure",
                            "NETWORK_ERROR_REFRESH_TOKEN_INVALID"
                        ).build()
                    // The error code is stored under this key in the output data, so anyone
                    // observing the work can read why it failed.
                    Result.failure(errorMsg)
                }

                else -> {
                    Logger.e(
                        "Expense_tag", "Journey Expense Submission Error"
                    )
                    Result.retry()
                }
            }
        }
    }

}
