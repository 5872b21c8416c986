/*
 * Carries an error code and message, both defaulting to empty strings.
 */
package com.lorvarix.usersettings.vehicleassignment.model

data class VehicleTempErrorDTO(
    val errorCode: String = "",
    val errorMessage: String = ""
)
