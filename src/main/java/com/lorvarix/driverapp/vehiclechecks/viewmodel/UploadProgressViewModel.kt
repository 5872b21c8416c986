/*
 * Tracks how many vehicle-check uploads are still outstanding and publishes that count through
 * uploadPending, with -1 meaning nothing is pending. When the view model is created it subscribes
 * to the library's flows of submitted checks and of photos awaiting upload, and every change from
 * either flow triggers a recount. A recount only does anything while isObserving is true.
 * shouldDisplayPendingUploads turns isObserving on or off depending on whether stored checks
 * exist, so startMonitoring must run before any count is emitted.
 */
package com.lorvarix.driverapp.vehiclechecks.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.database.entity.SubmittedVehicleCheck
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import com.lorvarix.vehiclechecks.publicapi.VehicleCheckListTemplate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UploadProgressViewModel(private val prefs: SharedPreferences) : BaseViewModel() {

    private val vehicleCheckListManager: VehicleCheckListTemplate = VehicleChecksLib.vehicleCheckList()

    private val _completedCheck = MutableStateFlow<CompletedVehicleCheck?>(null)
    val completedCheck: StateFlow<CompletedVehicleCheck?> = _completedCheck.asStateFlow()

    /**
     * There is no replay, so a count emitted while nothing collects is lost, and a late subscriber
     * waits for the next change.
     */
    private val _uploadPending = MutableSharedFlow<Int>()
    val uploadPending: SharedFlow<Int> = _uploadPending.asSharedFlow()

    private lateinit var completedChecks: List<VehicleCheckRequestDTO>
    private lateinit var submittedChecks: List<SubmittedVehicleCheck>
    private lateinit var photosToUpload: List<PhotosToUpload>

    var isObserving = false

    init {
        observeProgress()
    }

    private fun getVehicleId(): String? =
        prefs.getString("assetId", null)

    /**
     * The default asset ID is read from preferences on each call. With no ID, monitoring starts
     * unconditionally; with an ID, it starts only if that asset has stored checks, otherwise -1 is
     * emitted and later recounts are suppressed.
     */
    fun shouldDisplayPendingUploads(assetId: String? = getVehicleId()) {
        viewModelScope.launch {
            if (assetId == null) {
                startMonitoring()
                retrieveVehicleCheckUploads()
                return@launch
            }

            val checks = vehicleCheckListManager.getAllVehicleChecks(assetId)
            if (checks.isNotEmpty()){
                startMonitoring()
                retrieveVehicleCheckUploads()
            } else {
                _uploadPending.emit(-1)
                stopMonitoring()
            }
        }
    }


    fun retrieveVehicleCheckUploads() {
        viewModelScope.launch(exceptionHandler) {

            // Recounts fired by the flow collectors before startMonitoring or after stopMonitoring
            // return here without emitting.
            if (!isObserving) return@launch

            completedChecks = vehicleCheckListManager.getAllVehicleChecks()
            submittedChecks = vehicleCheckListManager.getAllSubmittedChecks()
            photosToUpload = vehicleCheckListManager.getAllPhotosToUpload()

            if (completedChecks.isEmpty()) {
                _uploadPending.emit(-1)
            } else {
                val checkPhotosToUpload = photosToUpload.flatMap { it.photoIds }
                // Example: 3 completed checks, 1 submitted check and photo entries holding 2 and 1
                // IDs give 3 - 1 + 3 = 5.
                val checksLeft = completedChecks.size - submittedChecks.size + checkPhotosToUpload.size
                _uploadPending.emit(checksLeft)
            }
        }
    }

    private fun observeProgress() {
        viewModelScope.launch {
            // Each flow gets its own child coroutine because collecting one flow suspends
            // indefinitely and would block the other.
            launch {
                vehicleCheckListManager.getAllSubmittedChecksAsFlow().collectLatest {
                    retrieveVehicleCheckUploads()
                }
            }

            launch {
                vehicleCheckListManager.getAllPhotosToUploadAsFlow().collectLatest {
                    retrieveVehicleCheckUploads()
                }
            }
        }
    }

    fun startMonitoring() {
        this.isObserving = true
    }

    fun stopMonitoring() {
        this.isObserving = false
    }
}
