/*
 * Implements LiveEvents by turning each suspend call into work launched on appCoroutineScope. The
 * caller waits inside suspendCancellableCoroutine until the launched coroutine resumes it with a
 * result. Refreshes go through LiveEventsRepository, while reads of stored vehicle data go to the
 * asset DAO of AppDatabase. The location field is shared state: it is cleared when a refresh
 * starts and set only when that refresh returns an asset, and getCurrentGPS reads it.
 */
package com.lorvarix.live_events.publicapi

import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.database.entity.Asset
import com.lorvarix.live_events.database.entity.ChargePoint
import com.lorvarix.live_events.model.AssetDTO
import com.lorvarix.live_events.model.EVDTO
import com.lorvarix.live_events.model.LatLng
import com.lorvarix.live_events.repository.LiveEventsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class LiveEventsImpl(
    private val repository: LiveEventsRepository,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val appCoroutineScope: CoroutineScope,
    val db: AppDatabase
): LiveEvents {

    /**
     * Holds the position from the latest refresh that returned an asset. It is null before any
     * such refresh and while a new refresh is running.
     */
    var location: LatLng? = null


    override suspend fun refreshVehicleInfoForDriverId(
        customerId: String,
        driverId: String,
        locale: String
    ): Boolean {
        // Cleared first, so that a refresh ending in Error or with a null asset leaves
        // getCurrentGPS returning null rather than an older position.
        location = null
        // Resumes true only for a Success with a non-null asset, and false for an Error or a null
        // asset. Any Exception thrown in the block is rethrown to the caller of this function.
        return suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    val result = repository.refreshVehicleInfoForDriverId(customerId, driverId,locale)
                    if (result is Error) {
                        result.error
                        cont.resume(false)
                    }
                    if (result is Success) {
                        val data: Asset? = result.data
                        if (data != null) {
                            location = data.getLatLng()
                            cont.resume(true)

                        } else {
                            cont.resume(false)
                        }
                    }
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }
    }

    override suspend fun getEvState(): EVDTO? {
        return suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                // An empty asset table gives a null asset, so the caller receives null rather than
                // an EVDTO.
                val asset = db.assetDao().getAsset()
                cont.resume(asset?.getEVstats())
            }
        }
    }

    override fun getCurrentGPS(): LatLng? {
        return location
    }

    /**
     * Reads the coordinates from the stored asset rather than the in-memory location field, so the
     * result does not depend on the latest refresh outcome.
     */
    override suspend fun getLastKnownGPSAndTime(): LatLng? {
        return suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                val asset = db.assetDao().getAsset()
                cont.resume(asset?.getLatLng())
            }
        }
    }

    override suspend fun getVehicleInfo(): AssetDTO? {
        return suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.io()) {
                val asset =  db.assetDao().getAsset()
                cont.resume(asset?.getAssetInfo())
            }
        }
    }

    override fun clearVehicleEvents() {
        // Only the two tables are emptied; location is left untouched, so getCurrentGPS can still
        // return the last refreshed position.
        db.assetDao().nukeTable()
        db.chargePointsDao().nukeTable()
    }

    override suspend fun getChargingPoints(customerId: String, latitude: Double, longitude: Double, rangeInKm: Double): List<ChargePoint> {
        return suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    // search radius is never below 10 km
                    val range = if (rangeInKm < 10) 10.0 else rangeInKm
                    val result = repository.refreshChargePoints(customerId,latitude,longitude,range)
                    // An Error gives the caller an empty list instead of an exception. A Success
                    // passes its list through, asserted to be non-null.
                    if (result is Error) {
                        result.error
                        cont.resume(listOf())
                    }
                    if (result is Success) {
                        val data: List<ChargePoint>? = result.data
                        cont.resume(data!!)
                    }
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }
    }

    override suspend fun getAsset(): Asset? {
        return suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.io()) {
                cont.resume(db.assetDao().getAsset())
            }
        }
    }

}
