/*
 * Exposes vehicle defect operations as suspend functions that hand their work to the
 * application-wide coroutine scope. The two query methods wrap the launched job in
 * suspendCancellableCoroutine, so the caller stays suspended until that job resumes it with a
 * result or an exception. The clear method only launches its job. Refreshing goes through the
 * repository, while reading goes straight to the database's defects DAO.
 */
package com.lorvarix.vehiclechecks.publicapi

import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.database.entity.OpenDefect
import com.lorvarix.vehiclechecks.repository.VehicleChecksRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class VehicleDefectsImpl(
    private val vehicleChecksRepository: VehicleChecksRepository,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val appCoroutineScope: CoroutineScope,
    private val appDatabase: AppDatabase,
) : VehicleDefects {

    override suspend fun upDateDefectsSummary(vehicleId: String, timeStamp: String): Boolean =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    // The timestamp is sent as the request's only entry, fromDate. A Success
                    // resumes the caller with true and any other result with false, so the
                    // response data itself is not used here.
                    val request = mapOf("fromDate" to timeStamp)
                    vehicleChecksRepository.updateDefectSummary(vehicleId, request).let {
                        when (it) {
                            is Success -> {
                                it.data.let {
                                    cont.resume(true)
                                }
                            }

                            else -> {
                                cont.resume(false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are handed on to the suspended caller instead of staying inside
                    // the launched job.
                    cont.resumeWithException(e)
                }
            }
        }

    override suspend fun getDefectSummary(vehicleId: String): List<OpenDefect> = suspendCancellableCoroutine { cont ->
        appCoroutineScope.launch(dispatcherProvider.io()) {
            try {
                // The DAO query runs on the io dispatcher, and its list becomes the caller's
                // return value.
                cont.resume(appDatabase.defectsDao().getDefects(vehicleId))
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
    }

    override suspend fun clearDefectSummaryData() {
        // Returns as soon as the job is launched, without waiting for the repository to finish
        // clearing.
        appCoroutineScope.launch(dispatcherProvider.io()) {
            vehicleChecksRepository.clearDefectSummary()
        }
    }
}
