package com.lorvarix.driverapp.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

/**
 * (workflowId, statusCode) is the primary key, so each workflow has one row a code; subStatuses
 * and tasks are not stored here.
 */
@Keep
@Entity(tableName = "state", primaryKeys = ["workflowId", "statusCode"])
data class State(
    var actionLabel: String? = "",
    var label: String? = "",
    var statusCode: String = "",
    @Ignore
    val subStatuses: List<SubStatuses>? = listOf(),
    @Ignore
    val tasks: List<Task>? = listOf(),
    @ColumnInfo(name = "workflowId")
    var workflowId: String = ""
)
