/*
 * Implements the VehicleChecks API by moving each suspending call onto an application-wide
 * coroutine scope. Each such method launches work on an IO or default dispatcher, calls the
 * repository or the asset DAO, and then resumes the waiting caller with the result or with the
 * thrown exception. Two volatile flags cache whether the fleet has entitled vehicles and whether
 * any of them is untracked. The constructor seeds these flags from stored assets,
 * updateVehicleList refreshes them from the entitlement result, and clearVehicleList resets them,
 * so the synchronous getters report whichever of these writers ran last.
 */
package com.lorvarix.vehiclechecks.publicapi

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.database.entity.Asset
import com.lorvarix.vehiclechecks.model.VCHApproverEmailsDTO
import com.lorvarix.vehiclechecks.model.VehicleEntitlementDTO
import com.lorvarix.vehiclechecks.repository.VehicleChecksRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Work is launched in appCoroutineScope rather than the caller's scope, so each launched job is a
 * child of that shared scope and not of the calling coroutine.
 */
class VehicleChecksImpl(
    private val vehicleChecksRepository: VehicleChecksRepository,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val appCoroutineScope: CoroutineScope,
    private val appDatabase: AppDatabase
) : VehicleChecks {

    /**
     * Both flags start false and are set true only from background coroutines, so a read before the
     * startup check or a successful update finishes returns false.
     */
    @Volatile
    private var entitledVehicles = false
    @Volatile
    private var untrackedVehicles = false

    init {
        // The constructor only launches the startup check and does not wait for it, so an instance
        // is usable before the check completes.
        initialiseDefaultChecks()
    }

    private fun initialiseDefaultChecks() {
        appCoroutineScope.launch(dispatcherProvider.io()) {
            val assetCount = appDatabase.assetDao().getCount()
            // With no stored assets both flags stay false. Otherwise entitlement is inferred from
            // the row count alone, and the untracked flag comes from the full list fetched through
            // getVehicles, which launches its own coroutine on the same scope.
            if (assetCount > 0) {
                entitledVehicles = true
                val assets = getVehicles()
                // Comparing with true treats a null untrackedVehicle as tracked; assets with
                // values null, false and true give true, while all null gives false.
                untrackedVehicles = assets.any { it.untrackedVehicle == true }
            }
        }
    }

    override suspend fun updateVehicleList(customerId: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            Logger.v("VCEntitlement", "VehicleChecksImpl: updateVehicleList: customer $customerId")
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    // A Success with null or empty data clears both flags and resumes false. Any
                    // other result also resumes false but leaves the flags as they were.
                    when (val entitlement = vehicleChecksRepository.updateVehicleList(customerId)) {
                        is Success -> {
                            val data: VehicleEntitlementDTO? = entitlement.data
                            if (data != null && data.vehicleEntitlementDtoList.isNotEmpty()) {
                                Logger.v("VCEntitlement", "VehicleChecksImpl: updateVehicleList: success: size ${data.vehicleEntitlementDtoList.size}") // ktlint-disable max-line-length
                                entitledVehicles = true
                                untrackedVehicles =
                                    data.vehicleEntitlementDtoList.any { it.untrackedVehicle == true }
                                continuation.resume(true)
                            } else {
                                entitledVehicles = false
                                untrackedVehicles = false
                                continuation.resume(false)
                            }
                        }
                        else -> {
                            continuation.resume(false)
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions thrown by the repository call are rethrown to the suspended
                    // caller instead of staying inside the launched job.
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    override fun haveEntitledVehicles(): Boolean {
        return entitledVehicles
    }

    override suspend fun clearVehicleList() {
        Logger.v("VCEntitlement", "VehicleChecksImpl: clearVehicleList")
        // This returns once the job is launched, before the clear finishes; both flags are reset
        // first.
        entitledVehicles = false
        untrackedVehicles = false
        appCoroutineScope.launch(dispatcherProvider.io()) {
            vehicleChecksRepository.clearVehicleList()
        }
    }

    override suspend fun getVehicles(): List<Asset> {
        return suspendCancellableCoroutine { continuation ->
            Logger.v("VCEntitlement", "VehicleChecksImpl: getVehicles")
            // The repository read runs on the IO dispatcher, and the resulting list is handed back
            // unchanged after its size is logged.
            appCoroutineScope.launch(dispatcherProvider.io()) {
                try {
                    val vehicles = vehicleChecksRepository.getVehicles()
                    Logger.v("VCEntitlement", "VehicleChecksImpl: getVehicles: ${vehicles.size}")
                    continuation.resume(vehicles)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    override suspend fun isVehicleEntitled(id: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            appCoroutineScope.launch(dispatcherProvider.io()) {
                try {
                    // A vehicle counts as entitled only if a stored asset row exists for this id;
                    // the cached flags are not consulted.
                    val entitledVeh = appDatabase.assetDao().getAsset(id)
                    if (entitledVeh != null) {
                        continuation.resume(true)
                    } else {
                        continuation.resume(false)
                    }
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    override fun untrackedVehiclesInFleet(): Boolean {
        return untrackedVehicles
    }

    override suspend fun updateVCHApproverEmails(customerId: String, personId: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    // Only whether the result is Success matters here; any data it carries is not
                    // inspected or stored by this class.
                    when (vehicleChecksRepository.updateVCHApproverEmails(customerId, personId)) {
                        is Success -> {
                            continuation.resume(true)
                        }
                        else -> {
                            continuation.resume(false)
                        }
                    }
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * Unlike the suspending methods, these two run directly on the caller's thread with no
     * dispatcher switch.
     */
    override fun getVCHApproverEmails(): List<String> = vehicleChecksRepository.getApproverEmails()

    override fun clearApproverEmails() = vehicleChecksRepository.clearApproverEmails()

    override suspend fun postApproverEmails(customerId: String, request: VCHApproverEmailsDTO): Boolean =
        suspendCancellableCoroutine { continuation ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    // The boolean returned follows the same rule as updateVCHApproverEmails: true
                    // for Success, false for any other result, and an exception for a throw.
                    when (vehicleChecksRepository.postVCHApproverEmails(customerId, request)) {
                        is Success -> {
                            continuation.resume(true)
                        }
                        else -> {
                            continuation.resume(false)
                        }
                    }
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
}
