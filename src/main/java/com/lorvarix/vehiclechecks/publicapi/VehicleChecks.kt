package com.lorvarix.vehiclechecks.publicapi

import com.lorvarix.vehiclechecks.database.entity.Asset
import com.lorvarix.vehiclechecks.model.VCHApproverEmailsDTO

/**
 * The non-suspend members here can be called outside a coroutine; the rest must be called from
 * one.
 */
interface VehicleChecks {

    /**
     * Get the entitled vehicles
     *
     * @return list of [Asset] which are entitled
     */
    suspend fun getVehicles(): List<Asset>

    suspend fun updateVehicleList(customerId: String): Boolean

    suspend fun clearVehicleList()

    /**
     * Returns true if there are vehicles in fleet which has no entitlement
     *
     * @return true if any vehicle is not entitled
     */
    fun untrackedVehiclesInFleet(): Boolean

    /**
     * Returns list of approver emails list
     *
     * @return list of [String] which has email address.
     */
    fun getVCHApproverEmails(): List<String>

    /**
     * Returns true submit current list of emails to backend is success
     *
     * @return true if the submission succeeded
     */
    suspend fun postApproverEmails(customerId: String, request: VCHApproverEmailsDTO): Boolean
    suspend fun updateVCHApproverEmails(customerId: String, personId: String): Boolean

    fun clearApproverEmails()

    fun haveEntitledVehicles(): Boolean

    /**
     * Validate if individual Vehicle is entitled.
     *
     * @return [Boolean] true or false depending on entitlement
     */
    suspend fun isVehicleEntitled(id: String): Boolean

    companion object {
        /**
         * Internal, so this tag is visible only within this module.
         */
        internal const val VCH_TAG = "VCEntitlement"
    }
}
