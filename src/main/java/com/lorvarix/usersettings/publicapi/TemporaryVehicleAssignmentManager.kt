package com.lorvarix.usersettings.publicapi

import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.usersettings.vehicleassignment.model.Duration
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO

/**
 * Results are wrapped in AuthResultState, so failures come back as values instead of thrown
 * exceptions.
 */
interface TemporaryVehicleAssignmentManager {

    /**
     * Retrieve the vehicle assignment entries for the logged in user.
     */
    suspend fun getVehicles(): AuthResultState<List<VehicleTempDTO>>

    /**
     * Update a temporary vehicle for the logged in driver.
     */
    suspend fun updateTemporaryVehicle(
        vehicleId: String,
        duration: Duration = Duration.NEXT,
    ): AuthResultState<String?>

    /**
     *  Delete the active vehicle for the driver.
     */
    suspend fun deleteTemporaryVehicle(): AuthResultState<String?>

}
