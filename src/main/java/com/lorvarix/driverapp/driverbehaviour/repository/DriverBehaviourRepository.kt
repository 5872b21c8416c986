package com.lorvarix.driverapp.driverbehaviour.repository

import com.lorvarix.driverapp.database.entity.PersonMetrics
import com.lorvarix.driverapp.database.entity.PersonRankings

/**
 * Connectivity comes in as the isOnline argument, so the caller's flag picks network refresh or
 * cached data. After clearAllDriverBehaviourData, offline reads have no cached data to fall back
 * on.
 */
interface DriverBehaviourRepository {
    /**
     * Fetch Driver Person Summary from the network endpoint in order to update the locally cached data.
     * If the device is offline then return the locally cached data.
     * @return Driver Person Summary Metrics saved locally.
     */
    suspend fun getPersonalMetricsSummary(
        isOnline: Boolean,
        timezone: String?,
    ): List<PersonMetrics>

    /**
     * Get Driver Person Summary metrics.
     */
    suspend fun getPersonalMetrics(): List<PersonMetrics>

    /**
     * Get Personal Metrics Summary data cached locally.
     */
    suspend fun getCachedPersonalMetricsSummary(): List<PersonMetrics>

    /**
     * Fetch Driver Ranking data from the network endpoint in order to update the locally cached data.
     * If the device is offline then return the locally cached data.
     * @return Driver Person Rankings data.
     */
    suspend fun getPersonRankings(
        isOnline: Boolean,
        timezone: String?,
    ): List<PersonRankings>

    /**
     * Clear all locally stored Driver Behaviour data.
     */
    suspend fun clearAllDriverBehaviourData()
}
