/*
 * Room row for a submitted check; the same asset and template can appear once for each distinct
 * submittedDate string.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Entity

@Entity(tableName = "submittedVehicleChecks", primaryKeys = ["assetId", "checkTemplateId", "submittedDate"])
data class SubmittedVehicleCheck(
    val assetId: String,
    val checkTemplateId: String,
    val submittedDate: String
)
