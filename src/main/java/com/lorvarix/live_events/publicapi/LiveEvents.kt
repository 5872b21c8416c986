/*
 * Defines the public contract for a vehicle's live data, EV state, positions, asset and nearby
 * charge points; every member except getCurrentGPS and clearVehicleEvents suspends.
 */
package com.lorvarix.live_events.publicapi

import com.lorvarix.live_events.database.entity.Asset
import com.lorvarix.live_events.database.entity.ChargePoint
import com.lorvarix.live_events.model.AssetDTO
import com.lorvarix.live_events.model.EVDTO
import com.lorvarix.live_events.model.LatLng

interface LiveEvents {
    /**
     * Only this call and getChargingPoints take identifiers, and it reports its outcome just as a
     * Boolean.
     */
    suspend fun refreshVehicleInfoForDriverId(customerId: String, driverId: String, locale: String): Boolean
    suspend fun getVehicleInfo(): AssetDTO?
    suspend fun getEvState(): EVDTO?
    suspend fun getLastKnownGPSAndTime(): LatLng?
    fun getCurrentGPS(): LatLng?
    fun clearVehicleEvents()
    suspend fun getAsset(): Asset?
    suspend fun getChargingPoints(customerId: String, latitude: Double, longitude: Double, rangeInKm: Double): List<ChargePoint>
}
