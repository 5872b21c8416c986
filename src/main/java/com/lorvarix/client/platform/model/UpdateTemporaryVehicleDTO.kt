/*
 * Pairs a vehicle id with an assignment duration, both strings defaulting to empty.
 */
package com.lorvarix.client.platform.model

data class UpdateTemporaryVehicleDTO (val vehicleId : String = "" , val duration : String = "") {

    override fun toString(): String {
        return "UpdateTemporaryVehicleDTO(vehicleId='$vehicleId', duration='$duration')"
    }
}
