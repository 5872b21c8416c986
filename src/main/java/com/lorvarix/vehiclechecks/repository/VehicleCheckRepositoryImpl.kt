/*
 * Fetches vehicle entitlements, approver emails and defect summaries from the API and mirrors them
 * into local storage. Each update method wraps its network call in executeServices. On Success it
 * replaces the cached data and returns the remote payload. Any other result leaves the cache
 * untouched and returns an Error with a fixed message. Vehicles and defects live in database
 * tables, while approver emails are kept in SharedPreferences. Reads (getVehicles,
 * getDefectsSummary, getApproverEmails) only touch that local cache, so they show server data only
 * after a successful update.
 */
package com.lorvarix.vehiclechecks.repository

import android.content.SharedPreferences

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.database.entity.Asset
import com.lorvarix.vehiclechecks.database.entity.OpenDefect
import com.lorvarix.vehiclechecks.model.VCHApproverEmailsDTO
import com.lorvarix.vehiclechecks.model.VehicleDefectsDTO
import com.lorvarix.vehiclechecks.model.VehicleEntitlementDTO
import com.lorvarix.vehiclechecks.network.VehicleChecksAPIService

import kotlinx.coroutines.withContext

class VehicleCheckRepositoryImpl(
    private val apiService: VehicleChecksAPIService,
    private val appDatabase: AppDatabase,
    private val preferences: SharedPreferences
) : AuthServices(), VehicleChecksRepository {

    /**
     * The asset table is cleared before the new list is inserted. If the response body is null,
     * storeAssets stores nothing and the table is left empty.
     */
    override suspend fun updateVehicleList(customerId: String): AuthResultState<VehicleEntitlementDTO> {
        Logger.v("VCEntitlement", "VehicleCheckRepositoryImpl: updateVehicleList()")
        val resultState = executeServices {
            apiService.getEntitledVehicles(customerId)
        }
        return when (resultState) {
            is Success -> {
                Logger.v("VCEntitlement", "VehicleCheckRepositoryImpl: updateVehicleList: success")
                clearVehicleList()
                storeAssets(resultState.data)
                Success(resultState.data)
            }
            else -> Error("Error retrieving list of Entitled Vehicles")
        }
    }

    override suspend fun getVehicles(): List<Asset> {
        Logger.v("VCEntitlement", "VehicleCheckRepositoryImpl: getVehicles:")
        // Database reads and writes here are moved onto the io dispatcher so the caller's thread
        // is not blocked.
        return withContext(dispatcherProvider.io()) {
            appDatabase.assetDao().getAssets()
        }
    }

    override suspend fun clearVehicleList() {
        Logger.v("VCEntitlement", "VehicleCheckRepositoryImpl: clearVehicleList:")
        withContext(dispatcherProvider.io()) {
            appDatabase.assetDao().nukeTable()
        }
    }

    private suspend fun storeAssets(data: VehicleEntitlementDTO?) {
        Logger.v("VCEntitlement", "VehicleCheckRepositoryImpl: storeAssets:")
        withContext(dispatcherProvider.io()) {
            // A null payload skips the insert without raising an error.
            data ?: return@withContext
            appDatabase.assetDao().insertAll(data.vehicleEntitlementDtoList)
        }
    }

    /**
     * The emails returned by the server overwrite the stored string. A null body or null email
     * list passes null to putString, which removes the key.
     */
    override suspend fun updateVCHApproverEmails(customerId: String, personId: String): AuthResultState<VCHApproverEmailsDTO> {
        val resultState = executeServices {
            apiService.getVCHApproverEmails(customerId, personId)
        }
        return when (resultState) {
            is Success -> {
                storeApproverEmails(resultState.data?.emails)
                Success(resultState.data)
            }
            else -> Error("Error retrieving approver's emails")
        }
    }

    // Approver emails are persisted as a single ';'-separated string.
    private fun storeApproverEmails(emails: List<String>?) {
        preferences.edit()
            .putString("prefs_approver_emails", emails?.joinToString(";"))
            .apply()
    }

    override fun getApproverEmails(): List<String> {
        // An absent key falls back to "", and splitting "" yields a one-element list holding an
        // empty string, not an empty list. "a@x;b@y" splits back to two entries.
        return preferences.getString("prefs_approver_emails", "")!!.split(";")
    }

    override fun clearApproverEmails() {
        preferences.edit().remove("prefs_approver_emails").apply()
    }

    override suspend fun postVCHApproverEmails(
        customerId: String,
        request: VCHApproverEmailsDTO
    ): AuthResultState<String> {
        val resultState = executeServices {
            apiService.postVCHSubmissionEmails(customerId, request)
        }
        return when (resultState) {
            is Success -> {
                // The emails that were sent in the request, not the response body, are cached, and
                // only after the post succeeds.
                storeApproverEmails(request.emails)
                Success(resultState.data)
            }
            else -> Error("Error pushing approver's emails")
        }
    }

    override suspend fun updateDefectSummary(
        vehicleId: String,
        request: Map<String, String>
    ): AuthResultState<VehicleDefectsDTO> {
        val resultState = executeServices {
            apiService.updateDefectSummary(vehicleId, request)
        }
        return when (resultState) {
            is Success -> {
                // clear() empties defects for every vehicle. After this call the table holds only
                // this vehicleId's defects.
                clearDefectSummary()
                storeDefects(vehicleId, resultState.data)
                Success(resultState.data)
            }
            else -> Error("Error retrieving summary of defects")
        }
    }

    override suspend fun getDefectsSummary(vehicleId: String): List<OpenDefect> {
        return withContext(dispatcherProvider.io()) {
            appDatabase.defectsDao().getDefects(vehicleId)
        }
    }

    override suspend fun clearDefectSummary() {
        appDatabase.defectsDao().clear()
    }

    /**
     * Each item under an open defect becomes its own OpenDefect row tagged with vehicleId and the
     * parent's category. For example, two categories with three and one items yield four rows. An
     * item whose id is null throws at the !! before anything is inserted.
     */
    private suspend fun storeDefects(vehicleId: String, data: VehicleDefectsDTO?) {
        withContext(dispatcherProvider.io()) {
            data ?: return@withContext
            appDatabase.defectsDao().insertAll(
                data.openDefects.map { openDefectDto ->
                    openDefectDto.itemDetails.map { itemDetailDto ->
                        OpenDefect(
                            itemDetailDto.id!!,
                            vehicleId,
                            openDefectDto.category,
                            itemDetailDto.closeableByDriver,
                            itemDetailDto.critical,
                            itemDetailDto.description,
                            itemDetailDto.history,
                            itemDetailDto.issueDescription,
                            itemDetailDto.issueTopic,
                            itemDetailDto.status,
                            itemDetailDto.submittedDate,
                            itemDetailDto.photoIds
                        )
                    }
                }.flatten()
            )
        }
    }
}
