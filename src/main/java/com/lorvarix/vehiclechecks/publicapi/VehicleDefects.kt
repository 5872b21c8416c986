package com.lorvarix.vehiclechecks.publicapi

import com.lorvarix.vehiclechecks.database.entity.OpenDefect
import com.lorvarix.vehiclechecks.utils.previous30Days

/**
 * When timeStamp is omitted, previous30Days() is evaluated on each call, because Kotlin computes
 * default arguments per invocation.
 */
interface VehicleDefects {

    /**
     * Clears previous defect summary data and reset the date for the API calling.
     *
     * @return Unit
     */
    suspend fun clearDefectSummaryData()

    /**
     * Get the defects summary data
     *
     * @param vehicleId
     *
     * @return list of [OpenDefect]
     */
    suspend fun getDefectSummary(vehicleId: String): List<OpenDefect>

    /**
     * Updates the requested vehicle (vehicleId's) defect summary data for the customer
     * (if user Admin will get defect summary for all vehicles)
     * @param vehicleId and timeStamp(lastDefectSummaryUpdatedTime)
     *
     * @return if true will update if false error case.
     */
    suspend fun upDateDefectsSummary(vehicleId: String, timeStamp: String = previous30Days()): Boolean
}
