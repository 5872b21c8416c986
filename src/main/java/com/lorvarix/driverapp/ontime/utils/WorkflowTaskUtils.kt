/*
 * Extension functions that copy database task entities into workflow DTOs, working down from a
 * Task through its optional TaskValue into string, integer and double value parts. Each nested
 * conversion runs only when its source field is non-null, so absent parts stay null in the
 * resulting DTO.
 */
package com.lorvarix.driverapp.ontime.utils

import com.lorvarix.driverapp.database.entity.DoubleValue
import com.lorvarix.driverapp.database.entity.IntegerValue
import com.lorvarix.driverapp.database.entity.StringValues
import com.lorvarix.driverapp.database.entity.Task
import com.lorvarix.driverapp.database.entity.TaskValue
import com.lorvarix.driverapp.ontime.task.workflow.DoubleValueDTO
import com.lorvarix.driverapp.ontime.task.workflow.IntegerValueDTO
import com.lorvarix.driverapp.ontime.task.workflow.StringValuesDTO
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.task.workflow.TaskValueDTO

internal fun Task.createNewTaskFlowObject(previousKey: String): TaskDTO {
    // A missing nextTaskKey becomes an empty string, while previousTaskKey comes from the caller
    // rather than from the task itself.
    val newTaskObject = TaskDTO(
        description = this.description,
        firstTask = this.isFirstTask,
        includeInReport = this.includeInReport,
        key = this.key,
        mandatory = this.mandatory,
        nextTaskKey = this.nextTaskKey ?: "",
        taskHandler = this.taskHandler,
        taskValueDTO = this.taskValue?.toTaskValueDTO(),
        title = this.title,
        previousTaskKey = previousKey

    )
    return newTaskObject
}

/**
 * The three parts convert independently, so the DTO may carry any mix of null and filled parts.
 */
internal fun TaskValue.toTaskValueDTO() = TaskValueDTO(
    stringValuesDTO = this.stringValues?.toStringValuesDTO(),
    integerValueDTO = this.integerValue?.toIntegerValueDTO(),
    doubleValueDTO = this.doubleValue?.toDoubleValueDTO()
)

internal fun StringValues.toStringValuesDTO() = StringValuesDTO(
    other = this.other,
    values = this.values
)

internal fun IntegerValue.toIntegerValueDTO() = IntegerValueDTO(
    min = this.min,
    max = this.max
)

internal fun DoubleValue.toDoubleValueDTO() = DoubleValueDTO(
    min = this.min,
    max = this.max
)
