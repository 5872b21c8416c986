/*
 * Room row for one submitted vehicle check in completed_checks, holding its per-item answers,
 * location, odometer and cleanliness readings.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Entity
import com.lorvarix.vehiclechecks.model.CheckResult
import com.lorvarix.vehiclechecks.model.ChecksRequestDTO

/**
 * One asset and template may keep many rows as long as submittedDate differs; checkResult and
 * checks need Room type converters.
 */
@Entity(tableName = "completed_checks", primaryKeys = ["assetId", "checkTemplateId", "submittedDate"])
data class CompletedVehicleCheck(
    val assetId: String,
    val checkResult: CheckResult,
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
    val recipient: String?,
    val units: String?,
    val targetDuration: String?
)
