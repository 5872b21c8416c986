/*
 * Loads vehicle-check templates and vehicle entitlements through the library's template and
 * entitlement managers and publishes the results to the UI as flows. Each public method launches a
 * coroutine in viewModelScope, calls the managers' suspend functions and emits the outcome.
 * Several results are also copied into plain vars (templatesAssignedInfo, hasEntitlement,
 * entitledAssetId) for synchronous reads. Refresh methods ask the backend to update stored data
 * and then read it back, while the plain getters only read what is already stored.
 */
package com.lorvarix.driverapp.vehiclechecks.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.vehiclechecks.database.entity.Asset
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplateWithCheckListsAndIssues
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import com.lorvarix.vehiclechecks.publicapi.VehicleCheckListTemplate
import com.lorvarix.vehiclechecks.publicapi.VehicleChecks
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VehicleChecksViewModel : BaseViewModel() {

    private val templateManager: VehicleCheckListTemplate = VehicleChecksLib.vehicleCheckList()
    private val entitlementManager: VehicleChecks = VehicleChecksLib.vehicleChecks()

    /**
     * There is no replay, so a list emitted while nothing is collecting is dropped;
     * templatesAssignedInfo keeps a copy for later readers.
     */
    private val _templatesAssigned: MutableSharedFlow<List<VehicleCheckTemplateWithCheckListsAndIssues?>> =
            MutableSharedFlow<List<VehicleCheckTemplateWithCheckListsAndIssues?>>()
    val templatesAssigned: SharedFlow<List<VehicleCheckTemplateWithCheckListsAndIssues?>> =
            _templatesAssigned.asSharedFlow()

    /**
     * Stays null until getCheckListTemplates, retrieveTemplatesForEntitledVehicle or
     * retrieveAllTemplates finishes, and holds whichever list came last.
     */
    var templatesAssignedInfo: List<VehicleCheckTemplateWithCheckListsAndIssues?>? = null

    private val _templatesEntitled: MutableSharedFlow<List<VehicleCheckTemplateWithCheckListsAndIssues?>> =
            MutableSharedFlow<List<VehicleCheckTemplateWithCheckListsAndIssues?>>()
    val templatesEntitled: SharedFlow<List<VehicleCheckTemplateWithCheckListsAndIssues?>> =
            _templatesEntitled.asSharedFlow()

    /**
     * Set only when an online refresh succeeds in retrieveTemplatesForEntitledVehicle, so the
     * offline and cached paths keep the previous value.
     */
    var entitledAssetId: String = ""

    /**
     * As a StateFlow it starts at null and gives a new collector the current template at once.
     */
    private val _template: MutableStateFlow<VehicleCheckTemplateWithCheckListsAndIssues?> =
            MutableStateFlow(null)
    val template: StateFlow<VehicleCheckTemplateWithCheckListsAndIssues?> = _template.asStateFlow()

    private val _isEntitled: MutableSharedFlow<Boolean?> =
            MutableSharedFlow<Boolean?>()
    val isEntitled: SharedFlow<Boolean?> =
            _isEntitled.asSharedFlow()

    var hasEntitlement: Boolean? = null

    /**
     * With replay = 1, a screen that starts collecting late still receives the most recent vehicle
     * list.
     */
    private val _entitledVehicles: MutableSharedFlow<List<Asset>> =
            MutableSharedFlow(replay = 1)
    val entitledVehicles: SharedFlow<List<Asset>> = _entitledVehicles.asSharedFlow()

    private val _lastSubmittedCheck: MutableSharedFlow<VehicleCheckRequestDTO?> =
            MutableSharedFlow()
    val lastSubmittedCheck: SharedFlow<VehicleCheckRequestDTO?> =
            _lastSubmittedCheck.asSharedFlow()

    private val _pendingPhotos: MutableSharedFlow<List<PhotosToUpload>> =
            MutableSharedFlow()
    val pendingPhotos: SharedFlow<List<PhotosToUpload>> =
            _pendingPhotos.asSharedFlow()

    /**
     * If the backend update returns false, nothing is re-read or emitted, and collectors keep
     * whatever they had before.
     */
    fun retrieveTemplates(vehicleId: String) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            val isUpdated = templateManager.updateCheckListsForVehicle(vehicleId)
            if (isUpdated) {
                getCheckListTemplates(vehicleId)
            }
        }
    }

    /**
     * Reads the stored checklists without refreshing. It emits the templates before the
     * entitlement flag, so a collector of both flows sees the templates first.
     */
    fun getCheckListTemplates(vehicleId: String) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            val checkList = templateManager.getSupportedCheckLists(vehicleId)

            // Assigned before the emit so that code reacting to the emission can already read the
            // new list.
            templatesAssignedInfo = checkList

            _templatesAssigned.emit(checkList)

            // Check if vehicle is marked as entitled for performing Vehicle checks
            hasEntitlement = entitlementManager.isVehicleEntitled(vehicleId)
            _isEntitled.emit(hasEntitlement)
        }
    }

    // This is to load the list of Issues and questions from a check list
    fun getTemplate(templateId: String) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            // Emitting to a StateFlow replaces its value, and a value equal to the current one
            // does not trigger collectors again.
            _template.emit(templateManager.getCheckList(templateId))
        }
    }

    // This is to check if the vehicle is assigned to the user and use Vehicle checks feature for
    // performing vehicles checks
    fun isVehicleEntitled(customerId: String, assetId: String) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            // Clear the vehicles list before updating it
            entitlementManager.clearVehicleList()
            val isUpdated = entitlementManager.updateVehicleList(customerId)
            if (isUpdated) {
                hasEntitlement = entitlementManager.isVehicleEntitled(assetId)
                _isEntitled.emit(hasEntitlement)
            }
        }
    }

    fun getEntitledVehicles(customerId: String, online: Boolean = false) {
        // Unlike the template loaders, this launch does not add dispatcherProvider.io(), so it
        // runs on viewModelScope's own dispatcher.
        viewModelScope.launch(exceptionHandler) {
            Logger.d(
                    "VCEntitlement",
                    "VehicleCheckTemplatesViewModel: getEntitledVehicles, online: $online"
            )
            when (online) {
                true -> {
                    updateListForEntitledVehicles(customerId)
                }
                else -> {
                    val list = entitlementManager.getVehicles()
                    _entitledVehicles.emit(list)
                }
            }
        }
    }

    private suspend fun updateListForEntitledVehicles(customerId: String) {
        // The update result is only logged. The stored list is read and emitted either way, so a
        // failed refresh still publishes the cached vehicles.
        val isUpdated = entitlementManager.updateVehicleList(customerId)

        Logger.v(
                "VCEntitlement",
                "VehicleCheckTemplatesViewModel: updateListForEntitledVehicles: isUpdated: $isUpdated"
        )
        val list = entitlementManager.getVehicles()
        _entitledVehicles.emit(list)
    }

    /**
     * There are three outcomes. If online and the update succeeds, it emits the fresh list,
     * records the vehicle in entitledAssetId and returns. If online and the update fails, it emits
     * the cached list even when that list is empty. If offline, it emits the cached list, or every
     * template when the cache is empty.
     */
    fun retrieveTemplatesForEntitledVehicle(vehicleId: String, isOnline: Boolean = false) {
        viewModelScope.launch(exceptionHandler) {
            if (isOnline) {
                val isUpdated = templateManager.updateCheckListsForVehicle(vehicleId)
                if (isUpdated) {
                    val list = templateManager.getSupportedCheckLists(vehicleId)
                    entitledAssetId = vehicleId
                    _templatesEntitled.emit(list)

                    templatesAssignedInfo = list
                    return@launch
                }
            }

            // Offline, or the templates could not be updated: use the cached ones
            Logger.d(
                    "VCEntitlement",
                    "VehicleCheckTemplatesViewModel: offline or backend wasn't able to fetch the templates, returning from cache"
            )
            val list = templateManager.getSupportedCheckLists(vehicleId)

            // For example, when offline with nothing cached for the vehicle,
            // getSupportedCheckLists gives an empty list, so getAllCheckLists is emitted instead.
            if (!isOnline) {
                // When offline and no templates are cached for the vehicle,
                // return all templates instead
                if (list.isNotEmpty()) {
                    _templatesEntitled.emit(list)
                    templatesAssignedInfo = list
                } else {
                    val listAll = templateManager.getAllCheckLists()
                    _templatesEntitled.emit(listAll)
                    templatesAssignedInfo = listAll
                }
            } else {
                _templatesEntitled.emit(list)
                templatesAssignedInfo = list
            }
        }
    }

    /**
     * Publishes every stored checklist whatever the vehicle, on the same flow as the per-vehicle
     * lists, and leaves entitledAssetId unchanged.
     */
    fun retrieveAllTemplates() {
        viewModelScope.launch(exceptionHandler) {
            val listAll = templateManager.getAllCheckLists()
            _templatesEntitled.emit(listAll)
            templatesAssignedInfo = listAll
        }
    }

    /**
     * Checks all pending Photos to upload for Vehicle Checks
     */
    fun listAllPendingPhotos() {
        viewModelScope.launch(exceptionHandler) {
            val idsToUpload = templateManager.getAllPhotoIdsToUpload()
            val groupedPhotosToUpload = templateManager.getAllPhotosToUpload()

            val sortedGroups = mutableListOf<PhotosToUpload>()

            // Produces one single-photo entry per pending id, in the order of idsToUpload. For
            // example, ids [a, b] with group G1{b, a} and group G2{c} give [G1{a}, G1{b}]. An id
            // that no group contains is skipped, and when there are ids but no groups the result
            // is an empty list.
            if (idsToUpload.isNotEmpty()) {
                if (groupedPhotosToUpload.isNotEmpty()) {
                    idsToUpload.forEach { idToSort ->
                        groupedPhotosToUpload.firstOrNull { group ->
                            group.photoIds.contains(idToSort.path)
                        }?.let { matchingGroup ->
                            sortedGroups.add(matchingGroup.copy(photoIds = listOf(idToSort.path)))
                        }
                    }
                }

                _pendingPhotos.emit(sortedGroups)
            } else {
                _pendingPhotos.emit(emptyList())
            }
        }
    }

    fun getAllSubmittedVehicleChecks() {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            val pastChecks = templateManager.getAllVehicleChecks()

            // Keeps the check with the greatest submittedDate. Because the comparison is strict, a
            // tie keeps the one that comes first, and an empty list gives null.
            val latestCheck =
                    pastChecks.fold(null as VehicleCheckRequestDTO?) { latest, current ->
                        if (latest == null || (latest.submittedDate < current.submittedDate)) {
                            current
                        } else latest
                    }

            val vehicles = entitlementManager.getVehicles()
            // When there is no latest check, the search compares each vehicle id against null.
            val vehicle = vehicles.firstOrNull { vehicle -> vehicle.id == latestCheck?.assetId }

            vehicle?.let {
                // Mutates the DTO in place before it is emitted, turning a missing asset name or
                // registration into an empty string.
                latestCheck?.assetName = it.name ?: ""
                latestCheck?.registration = it.registration ?: ""
            }

            // Emits null when no checks are stored, so collectors must handle a null value.
            _lastSubmittedCheck.emit(latestCheck)
        }
    }
}
