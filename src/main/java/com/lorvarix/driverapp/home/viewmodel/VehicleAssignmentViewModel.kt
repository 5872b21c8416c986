/*
 * Loads the driver's assigned vehicles, caches them and publishes them through vehicleList, then
 * resolves one vehicle by id through singleVehicle. retrieveVehicleDetail can only use the cache
 * after retrieveVehicleList has succeeded. If the cache is empty or lacks the id, the lookup falls
 * back to the vehicle-checks library's list and converts the match. Both SharedFlows have no
 * replay, so only collectors active at emission time receive values.
 */
package com.lorvarix.driverapp.home.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.utility.test_idle.VehiclesIdlingResource
import com.lorvarix.driverapp.vehiclestats.convertToAssignmentAsset
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.publicapi.TemporaryVehicleAssignmentManagerImpl
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class VehicleAssignmentViewModel : BaseViewModel() {
    /**
     * True from the start of retrieveVehicleList until its Success or Error branch runs. A request
     * that throws leaves it set, so the vehicle-check summary falls back to the entitled vehicles.
     */
    var isOnlineRetrievalInProgress = false
    private val assignmentManager: TemporaryVehicleAssignmentManagerImpl = SettingsLibs.assignments()

    private val _vehicleList = MutableSharedFlow<List<VehicleTempDTO>>()
    val vehicleList: SharedFlow<List<VehicleTempDTO>> = _vehicleList.asSharedFlow()

    private val _singleVehicle = MutableSharedFlow<VehicleTempDTO>()
    val singleVehicle: SharedFlow<VehicleTempDTO> = _singleVehicle.asSharedFlow()

    /**
     * Holds the last successful getVehicles result. Each Success replaces its contents, an Error
     * leaves them as they were, and only retrieveVehicleDetail reads it.
     */
    private var localVehicleList: MutableList<VehicleTempDTO> = mutableListOf()

    fun retrieveVehicleList() {
        // Raised once per call and lowered once when the request finishes.
        VehiclesIdlingResource.increment()
        isOnlineRetrievalInProgress = true
        viewModelScope.launch(exceptionHandler) {
            try {
                val state = assignmentManager.getVehicles()

                if (state is Success) {
                    val vehicleList = state.data
                    // Clearing before addAll makes the cache mirror the latest list instead of
                    // piling up duplicates across calls.
                    localVehicleList.clear()
                    localVehicleList.addAll(vehicleList!!)
                    _vehicleList.emit(vehicleList)
                    isOnlineRetrievalInProgress = false
                }

                if (state is Error) {
                    state.error
                    Log.d("Driver App", "There was an error vehicle assignment viewmodel")
                    isOnlineRetrievalInProgress = false
                }
            } finally {
                // Runs in finally, so the counter drops even when getVehicles or the emit throws.
                VehiclesIdlingResource.decrement()
            }
        }
    }

    fun retrieveVehicleDetail(assetId: String) {
        viewModelScope.launch(exceptionHandler) {
            try {
                // With an empty cache the entitled-list fallback is tried directly.
                if (localVehicleList.isNotEmpty()) {
                    // first throws NoSuchElementException when no cached id matches. With a cache
                    // of [A, B] and assetId C, the catch below sends the lookup to the entitled
                    // list.
                    val vehicle = localVehicleList.first { it.id == assetId }
                    _singleVehicle.emit(vehicle)
                } else {
                    retrieveVehicleFromEntitledList(assetId)
                }
            } catch (e: Exception) {
                // Not in the assigned list, look it up among all entitled vehicles
                if (e is NoSuchElementException) {
                    retrieveVehicleFromEntitledList(assetId)
                }
            }
        }
    }

    /**
     * Starts its own coroutine, so callers return at once. If no entitled vehicle has the id,
     * first throws out of this launch, which was given exceptionHandler.
     */
    private fun retrieveVehicleFromEntitledList(assetId: String) {
        viewModelScope.launch(exceptionHandler) {
            val vehicleChecks = VehicleChecksLib.vehicleChecks()
            val assets = vehicleChecks.getVehicles()
            val vehicle = assets.first { it.id == assetId }

            // The match is converted so that entitled vehicles reach the same singleVehicle flow
            // as cached hits.
            _singleVehicle.emit(vehicle.convertToAssignmentAsset())
        }
    }
}
