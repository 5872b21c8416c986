/*
 * Loads a vehicle's open defect summary from the vehicle checks library and publishes it to
 * observers through a shared flow. updateOpenDefects asks the library to refresh the summary
 * first, and re-reads it only when that refresh reports success.
 */
package com.lorvarix.driverapp.vehiclechecks.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.vehiclechecks.database.entity.OpenDefect
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.lorvarix.vehiclechecks.publicapi.VehicleDefects
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class OpenDefectsViewModel : BaseViewModel() {

    private val vehicleCheckDefectManager: VehicleDefects = VehicleChecksLib.vehicleDefects()

    /**
     * Created with no replay, so only collectors already subscribed receive an emitted list. A
     * later subscriber gets nothing until the next emit.
     */
    private val _openDefects = MutableSharedFlow<List<OpenDefect>>()

    val openDefects: SharedFlow<List<OpenDefect>> = _openDefects.asSharedFlow()

    fun updateOpenDefects(vehicleId: String) {
        viewModelScope.launch(exceptionHandler) {
            val isUpdated = vehicleCheckDefectManager.upDateDefectsSummary(vehicleId)
            if (isUpdated) {
                retrieveOpenDefects(vehicleId)
            }
        }
    }

    fun retrieveOpenDefects(vehicleId: String) {
        viewModelScope.launch(exceptionHandler) {
            val defects = vehicleCheckDefectManager.getDefectSummary(vehicleId)
            _openDefects.emit(defects)
        }
    }
}
