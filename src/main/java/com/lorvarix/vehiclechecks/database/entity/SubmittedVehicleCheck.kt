package com.lorvarix.vehiclechecks.database.entity

/**
 * All three fields are non-null, and equality compares every one of them.
 */
data class SubmittedVehicleCheck(
    val assetId: String,
    val checkTemplateId: String,
    val submittedDate: String
)
