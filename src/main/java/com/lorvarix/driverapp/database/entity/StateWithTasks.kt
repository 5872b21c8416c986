package com.lorvarix.driverapp.database.entity

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills task with every Task row whose statusId is the state's statusCode.
 */
@Keep
data class StateWithTasks(
    @Embedded
    val state: State,

    @Relation(
        entity = Task::class,
        parentColumn = "statusCode",
        entityColumn = "statusId"
    )
    val task: List<Task>
)
