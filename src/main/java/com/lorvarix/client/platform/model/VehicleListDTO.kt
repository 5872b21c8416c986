/*
 * Wraps a vehicle list with a count that is stored separately, not computed from items.
 */
package com.lorvarix.client.platform.model

import java.io.Serializable

data class VehicleListDTO (val totalCount : Int = 0, val items: List<VehicleTempDTO> = emptyList()) : Serializable {

    override fun toString(): String {
        return "VehicleListDTO(totalCount=$totalCount, items=$items)"
    }
}
