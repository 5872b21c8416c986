/*
 * Room query result that pairs one State row with its SubStatuses rows.
 */
package com.lorvarix.driverapp.database.entity

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation

/**
 * Sub-statuses are matched on statusCode alone, not workflowId, so states in different workflows
 * with the same code get the same rows.
 */
@Keep
data class StateWithSubStatuses(
    @Embedded
    val state: State,

    @Relation(
        entity = SubStatuses::class,
        parentColumn = "statusCode",
        entityColumn = "statusCode"
    )
    val subStatuses: List<SubStatuses>
)
