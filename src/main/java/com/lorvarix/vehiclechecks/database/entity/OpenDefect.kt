/*
 * Room row for an open defect, keyed by the item id and vehicle id together, so one item can hold
 * one row per vehicle. defectiveVehicleId is a var and can be reassigned, which changes the row's
 * key.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Entity
import com.lorvarix.vehiclechecks.model.History

@Entity(tableName = "openDefects", primaryKeys = ["itemId", "defectiveVehicleId"])
data class OpenDefect(
    val itemId: String,
    var defectiveVehicleId: String,
    val category: String,
    val closeableByDriver: Boolean?,
    val critical: Boolean?,
    val description: String?,
    val history: List<History>?,
    val issueDescription: String?,
    val issueTopic: String?,
    val status: String?,
    val submittedDate: String?,
    val photoIds : List<String>?
)
