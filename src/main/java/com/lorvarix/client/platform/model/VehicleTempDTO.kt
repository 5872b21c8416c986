/*
 * Immutable, Java-serializable record of one vehicle's identity, grouping, driver links, status
 * and odometer and engine-hour readings, with every property nullable so partially known vehicles
 * can be represented.
 */
package com.lorvarix.client.platform.model

import java.io.Serializable

/**
 * Being a data class, it gets equals, hashCode and copy over all fourteen constructor properties;
 * id alone defaults to an empty string rather than null.
 */
data class VehicleTempDTO(
    val id: String? = "",
    val registration: String? = null,
    val name: String? = null,
    val type: String? = null,
    val groupId: String? = null,
    val groupName: String? = null,
    val odometerValue: Double? = null,
    val odometerType: String? = null,
    val defaultDriverId: String? = null,
    val tempDriverId: String? = null,
    val status: String? = null,
    val idlingFidelity: Int? = null,
    val engineTotalHours: Double? = null,
    val engineTotalHoursType: String? = null
) : Serializable {

    /**
     * Replaces the generated form: string properties are wrapped in quotes, so a null string
     * prints as 'null', while numeric properties print bare.
     */
    override fun toString(): String {
        return "VehicleTempDTO(id='$id', registration='$registration', name='$name', type='$type', " +
                "groupId='$groupId', groupName='$groupName', odometerValue=$odometerValue, " +
                "odometerType='$odometerType', defaultDriverId='$defaultDriverId', status='$status', " +
                "idlingFidelity=$idlingFidelity, engineTotalHours=$engineTotalHours, " +
                "engineTotalHoursType='$engineTotalHoursType')"
    }
}
