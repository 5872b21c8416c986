/*
 * Holds one vehicle check submission: its check items plus optional context such as position,
 * odometer, cleanliness and notes.
 */
package com.lorvarix.vehiclechecks.model

/**
 * assetName and registration are mutable with empty defaults, and neither mapper passes them on.
 */
data class VehicleCheckRequestDTO(
    val assetId: String,
    val checkResult: String,
    val checkTemplateId: String,
    val checkTemplateName: String?,
    val checkedBy: String?,
    val checks: List<ChecksRequestDTO>,
    val cleanliness: Int?,
    val latitude: Double?,
    val longitude: Double?,
    val odometer: Int?,
    val phoneNumber: String?,
    val submittedDate: String,
    val success: Boolean?,
    val untrackedVehicle: Boolean?,
    val vehicleType: String?,
    val note: String?,
    val targetDuration: String?,
    var assetName: String = "",
    var registration: String = ""
)
