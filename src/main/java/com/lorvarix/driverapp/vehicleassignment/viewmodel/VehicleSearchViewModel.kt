/*
 * Loads the vehicles offered for temporary assignment, filters them by a search query, and assigns
 * or unassigns one, reporting outcomes through flows the screen collects. retrieveVehicles fills
 * vehicleList, which filterVehicles later reads, so a search made before any retrieval emits an
 * empty list. Assignment outcomes go to assignResult, while unassignment failures go to the base
 * class's _action flow. Each operation runs in its own viewModelScope coroutine, so results arrive
 * asynchronously.
 */
package com.lorvarix.driverapp.vehicleassignment.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.common.interactor.InMemory
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.publicapi.TemporaryVehicleAssignmentManagerImpl
import com.lorvarix.usersettings.vehicleassignment.model.Duration
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class VehicleSearchViewModel(
    private val inMemory: InMemory,
) : BaseViewModel() {

    /**
     * The same manager instance serves retrieval, assignment and unassignment.
     */
    private val vehicleAssignmentsManager: TemporaryVehicleAssignmentManagerImpl = SettingsLibs.assignments()

    private var selectedVehicle: VehicleTempDTO? = null

    /**
     * This is replaced on each retrieval rather than mutated, and an Error result resets it to
     * empty.
     */
    var vehicleList: List<VehicleTempDTO> = arrayListOf()
    private val _resultList = MutableStateFlow<List<VehicleTempDTO>>(emptyList())
    val resultList: StateFlow<List<VehicleTempDTO>> = _resultList

    /**
     * With the default replay of zero, a filter result emitted while nothing collects is dropped.
     */
    private val _filteredData = MutableSharedFlow<List<VehicleTempDTO>>()

    private val assignResult = MutableSharedFlow<String?>()

    fun observeFilteredData(): SharedFlow<List<VehicleTempDTO>> {
        return _filteredData
    }

    fun observeAssignmentOperation(): Flow<String?> {
        // Every outcome reaches a collector, including consecutive identical messages.
        return assignResult
    }

    fun getSelectedVehicle(): VehicleTempDTO? {
        return selectedVehicle
    }

    fun setSelectedVehicle(selectedVehicle: VehicleTempDTO?) {
        this.selectedVehicle = selectedVehicle
    }

    /**
     * Example: query "ab" against name "Cab 1" and registration "AB-12" yields two entries, the
     * vehicle itself and a copy named "AB-12". An empty query matches every non-null field, so
     * each vehicle appears once or twice.
     */
    fun filterVehicles(query: String) {
        viewModelScope.launch(context = exceptionHandler) {
            val filteredVehicles = arrayListOf<VehicleTempDTO>()

            filteredVehicles.clear()

            if (vehicleList.isNotEmpty()) {
                for (vehicle in vehicleList) {
                    vehicle.name?.let {
                        if (it.contains(other = query, ignoreCase = true)) {
                            filteredVehicles.add(vehicle)
                        }
                    }

                    // A registration match adds a separate entry, named by the registration, unless
                    // it is the same text as the name
                    vehicle.registration?.let {
                        if (it.contains(other = query, ignoreCase = true) && vehicle.registration != vehicle.name) {
                            filteredVehicles.add(vehicle.copy(name = vehicle.registration))
                        }
                    }
                }
            }

            _filteredData.emit(filteredVehicles)
        }
    }

    fun retrieveVehicles() {
        viewModelScope.launch(context = exceptionHandler) {
            when (val vehicles = vehicleAssignmentsManager.getVehicles()) {
                is Success<*> -> {
                    // A Success whose data is null throws NullPointerException at the !! that
                    // follows.
                    @Suppress("UNCHECKED_CAST")
                    vehicleList = (vehicles.data as List<VehicleTempDTO>?)!!

                    // Being a StateFlow, assigning a list equal to the current value does not
                    // notify collectors again.
                    _resultList.value = vehicleList
                }
                is Error -> {
                    // resultList is cleared along with the list that later filtering sees.
                    vehicleList = emptyList()
                    _resultList.value = vehicleList

                    Log.d("DRIVERAPPP", vehicles.error)
                }
                else -> {}
            }
        }
    }

    fun assignVehicle(vehicle: VehicleTempDTO) {
        viewModelScope.launch(context = exceptionHandler) {
            // A vehicle with a null id throws here, before the manager is called.
            when (val result = vehicleAssignmentsManager.updateTemporaryVehicle(
                vehicle.id!!,
            )) {
                is Success<*> -> {
                    // A success carries no body, so null is emitted; the search screen reads null
                    // as an assignment made.
                    assignResult.emit(result.data as String?)
                }

                is Error -> {
                    // An Error emits its message string, which a collector can tell apart from the
                    // null that signals success.
                    assignResult.emit(result.error)
                }
                else -> {}
            }
        }
    }

    /**
     * Only an Error produces feedback; any other result is silently ignored.
     */
    fun unassignVehicle(vehicle: VehicleTempDTO, duration: Duration = Duration.NEXT) {
        viewModelScope.launch(context = exceptionHandler) {
            when (val result = vehicleAssignmentsManager.updateTemporaryVehicle(
                vehicle.id!!,
                duration,
            )) {
                is Error -> {
                    _action.emit(
                        UIActions.DisplayUnAssignmentError,
                    )
                }

                else -> {}
            }
        }
    }

    fun refreshDriverInfo() {
        // Unlike the other launches, this one passes no exceptionHandler.
        viewModelScope.launch {
            // Forwards the retrieval request through the shared in-memory interactor rather than
            // fetching here.
            inMemory.selectUIAction(
                UIActions.RetrieveDriverAndVehicleInfo,
            )
        }
    }
}
