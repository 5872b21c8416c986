/*
 * Carries one driver's assignment state as returned by TemporaryVehiclesApi.getDriverAssignments:
 * the default and temporary vehicle ids, the temporary vehicle's expiry, and the temporary
 * private-mode flags. Every field has a default, so Kotlin also gives the class a no-argument
 * constructor, and Serializable lets instances go through Java serialization.
 */
package com.lorvarix.client.platform.model

import java.io.Serializable

/**
 * Ids, dates and the active value are kept as unparsed strings that default to the empty string.
 */
data class DriverAssignmentDTO(val id: String = "",
                               val customerId: String = "",
                               val name: String = "",
                               val active: String = "",
                               val activeDate: String = "",
                               val groupId: String = "",
                               val groupName: String = "",
                               val defaultVehicleId: String = "",
                               val tempVehicleId: String = "",
                               val tempVehicleExpiry: String = "",
                               val tempVehicleNextJourneyOnly: Boolean = false,
                               val hasKeyOrDefaultVehicleId: Boolean = false,
                               val tempPrivateMode: Boolean = false,
                               val tempPrivateModeNextJourneyOnly: Boolean = false) : Serializable {

    /**
     * String fields are wrapped in single quotes so an empty value prints as '' rather than
     * vanishing.
     */
    override fun toString(): String {
        return "DriverAssignmentDTO(id='$id', customerId='$customerId', name='$name', active='$active', " +
                "activeDate='$activeDate', groupId='$groupId', groupName='$groupName', " +
                "defaultVehicleId='$defaultVehicleId', tempVehicleId='$tempVehicleId', " +
                "tempVehicleExpiry='$tempVehicleExpiry', tempVehicleNextJourneyOnly=$tempVehicleNextJourneyOnly, " +
                "hasKeyOrDefaultVehicleId=$hasKeyOrDefaultVehicleId, tempPrivateMode=$tempPrivateMode, " +
                "tempPrivateModeNextJourneyOnly=$tempPrivateModeNextJourneyOnly)"
    }
}
