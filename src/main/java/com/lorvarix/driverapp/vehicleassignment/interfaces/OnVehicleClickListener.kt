/*
 * Callback invoked with the vehicle whose search row was tapped.
 */
package com.lorvarix.driverapp.vehicleassignment.interfaces

import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO

interface OnVehicleClickListener {
    fun vehicleSelected(vehicleTempDTO: VehicleTempDTO)
}
