package com.lorvarix.driverapp.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * statusCode is the primary key, so each code has one row; subStatuses and tasks are not stored
 * here.
 */
@Keep
@Entity(tableName = "states")
data class State(
    var actionLabel: String? = "",
    var label: String? = "",
    @PrimaryKey
    var statusCode: String = "",
    @Ignore
    val subStatuses: List<SubStatuses>? = listOf(),
    @Ignore
    val tasks: List<Task>? = listOf(),
    @ColumnInfo(name = "workflowId")
    var workflowId: String = ""
)
