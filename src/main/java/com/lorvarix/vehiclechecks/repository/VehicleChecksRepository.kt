/*
 * Declares the vehicle checks contract for approver emails, the vehicle list and open defect
 * summaries. Refresh calls are suspend functions that return AuthResultState, and each area has
 * its own read or clear method. Approver emails are read and cleared without suspending.
 */
package com.lorvarix.vehiclechecks.repository

import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.vehiclechecks.database.entity.Asset
import com.lorvarix.vehiclechecks.database.entity.OpenDefect
import com.lorvarix.vehiclechecks.model.VCHApproverEmailsDTO
import com.lorvarix.vehiclechecks.model.VehicleDefectsDTO
import com.lorvarix.vehiclechecks.model.VehicleEntitlementDTO

interface VehicleChecksRepository {

    suspend fun postVCHApproverEmails(
        customerId: String,
        request: VCHApproverEmailsDTO
    ): AuthResultState<String>

    suspend fun updateVCHApproverEmails(customerId: String, personId: String): AuthResultState<VCHApproverEmailsDTO>

    fun getApproverEmails(): List<String>

    fun clearApproverEmails()

    suspend fun updateVehicleList(customerId: String): AuthResultState<VehicleEntitlementDTO>

    suspend fun clearDefectSummary()

    suspend fun getDefectsSummary(vehicleId: String): List<OpenDefect>

    /**
     * VehicleDefectsImpl fills this map with a single fromDate entry.
     */
    suspend fun updateDefectSummary(
        vehicleId: String,
        request: Map<String, String>
    ): AuthResultState<VehicleDefectsDTO>

    suspend fun getVehicles(): List<Asset>

    suspend fun clearVehicleList()

}
