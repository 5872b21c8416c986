/*
 * Fetches vehicle live info and nearby charge points through two API services, each call wrapped
 * by the inherited executeServices. On a Success response the data is mapped into database
 * entities, the matching local table is cleared and refilled, and the entities are returned as
 * Success. Any other response becomes a generic Error with a fixed message. The local tables
 * therefore hold only the result of the latest successful refresh.
 */
package com.lorvarix.live_events.repository

import android.util.Log
import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.database.entity.Asset
import com.lorvarix.live_events.database.entity.ChargePoint
import com.lorvarix.live_events.database.entity.Connector
import com.lorvarix.live_events.database.entity.EntrancePosition
import com.lorvarix.live_events.model.ChargePointsDTO
import com.lorvarix.live_events.model.ConnectorDTO
import com.lorvarix.live_events.model.VehicleLiveInfoDTO
import com.lorvarix.live_events.model.VehicleLiveInfoDTO.Companion.toAsset
import com.lorvarix.live_events.network.LiveEventsAPIService

class LiveEventsRepositoryImpl(
    private val apiService: LiveEventsAPIService,
    private val apiServiceAWS: LiveEventsAPIService,
    private val db: AppDatabase
) : AuthServices(), LiveEventsRepository {

    /**
     * Exceptions are not turned into Error. They are logged and rethrown, so callers must handle
     * them as well as Error results.
     */
    override suspend fun refreshVehicleInfoForDriverId(customerId: String, driverId: String, locale: String): AuthResultState<Asset> {
        try {
            val response = executeServices { apiService.getLiveVehicleInfo(customerId, driverId, locale) }

            return when (response) {
                is Success -> {
                    // A Success with null data maps to a null Asset. That null is stored as an
                    // empty table and returned inside Success, not as a failure.
                    val asset = mapVehicleToAsset(response.data)
                    saveVehicle(asset)
                    Success(asset)
                }
                else -> Error("refreshVehicleInfoForDriverId error")
            }

        } catch (ex: Exception) {
            Log.e(LiveEventsRepositoryImpl::class.java.name, "refreshVehicleInfoForDriverId exception", ex)
            throw ex
        }
    }

    /**
     * Uses the DTO's companion toAsset extension and passes null straight through.
     */
    private fun mapVehicleToAsset(data: VehicleLiveInfoDTO?): Asset? {
        return data?.toAsset()
    }

    /**
     * Clearing first means at most one asset row remains afterwards, and a null vehicle leaves the
     * table empty.
     */
    private suspend fun saveVehicle(vehicle: Asset?) {
        // removing any elements
        db.assetDao().nukeTable()
        vehicle?.let {
            db.assetDao().insert(it)
        }
    }

    /**
     * This path has no try/catch, and response.data!! throws if a Success carries null data.
     */
    override suspend fun refreshChargePoints(customerId: String, latitude: Double, longitude: Double, rangeInKm: Double): AuthResultState<List<ChargePoint>> {
        val response = executeServices { apiServiceAWS.getChargePoints(customerId, latitude, longitude, rangeInKm) }
        return when (response) {
            is Success -> {
                val data = saveChargePointsToDatabase(response.data!!)
                Success(data)
            }
            else -> Error("refreshChargePoints error")
        }
    }

    /**
     * The charge point table is cleared before rebuilding. The returned list holds the same
     * instances that were inserted.
     */
    private fun saveChargePointsToDatabase(data: ChargePointsDTO): List<ChargePoint> {
        val chargePoints = ArrayList<ChargePoint>()
        db.chargePointsDao().nukeTable()

        data.stations.forEach {
            val connectors = ArrayList<Connector>()

            // Each connector DTO is copied field by field into a Connector entity stored with its
            // station.
            for (connectorDTO: ConnectorDTO in it.connectors) {
                connectors.add(
                    Connector(
                        typeId = connectorDTO.typeId,
                        typeName = connectorDTO.typeName,
                        numberOfConnectors = connectorDTO.numberOfConnectors,
                        numberOfAvailable = connectorDTO.numberOfAvailable,
                        hasConnectorsAvailable = connectorDTO.hasConnectorsAvailable,
                        maxPowerLevel = connectorDTO.maxPowerLevel,
                        powerCategory = connectorDTO.powerCategory,
                        numberOfOutOfService = connectorDTO.numberOfOutOfService
                    )
                )
            }

            // Missing values get defaults: a null poolId becomes an empty string, and a null
            // location or entranceLocation becomes 0.0 coordinates. A station without a location
            // is stored at (0.0, 0.0). Address fields stay nullable.
            chargePoints.add(
                ChargePoint(
                    poolId = it.poolId ?: "",
                    distanceKms = it.distanceKms,
                    name = it.name,
                    latitude = it.location?.latitude ?: 0.0,
                    longitude = it.location?.longitude ?: 0.0,
                    addressCity = it.address?.city,
                    addressStreet = it.address?.street,
                    addressPostalCode = it.address?.postalCode,
                    hasConnectorsAvailable = it.hasConnectorsAvailable,
                    brand = it.brand,
                    connectors = connectors,
                    entrancePosition = EntrancePosition(it.entranceLocation?.latitude ?: 0.0,
                                                        it.entranceLocation?.longitude ?: 0.0)
                )
            )
        }

        val chargePointsDao = db.chargePointsDao()
        // All rows are inserted in one batch after mapping. With no stations, the table is left
        // empty and an empty list is returned.
        chargePointsDao._insertAll(chargePoints)

        return chargePoints
    }
}
