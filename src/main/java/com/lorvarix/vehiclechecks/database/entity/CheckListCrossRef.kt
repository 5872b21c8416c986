package com.lorvarix.vehiclechecks.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Links a check list id to an issue id.
 */
@Entity(primaryKeys = ["checkListId", "issueId"])
data class CheckListCrossRef(
    val checkListId: String,
    @ColumnInfo(index = true)
    val issueId: String
)
