/*
 * Declares a single suspending operation keyed by an asset identifier string.
 */
package com.lorvarix.driverapp.vehiclechecks.repository

interface VehicleCheckMonitorRepository {

    suspend fun checkSubmissionExpiryAndClear(assetId: String)
}
