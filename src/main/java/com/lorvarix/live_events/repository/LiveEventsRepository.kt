/*
 * Declares the contract for refreshing a driver's vehicle info and nearby charge points, each
 * returned wrapped in an AuthResultState.
 */
package com.lorvarix.live_events.repository

import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.live_events.database.entity.Asset
import com.lorvarix.live_events.database.entity.ChargePoint

interface LiveEventsRepository {
    suspend fun refreshVehicleInfoForDriverId(customerId: String, driverId: String, locale: String): AuthResultState<Asset>


    /**
     * Search is centred on the given latitude and longitude, limited to rangeInKm.
     */
    suspend fun refreshChargePoints(
        customerId: String,
        latitude: Double,
        longitude: Double,
        rangeInKm: Double
    ): AuthResultState<List<ChargePoint>>
}
