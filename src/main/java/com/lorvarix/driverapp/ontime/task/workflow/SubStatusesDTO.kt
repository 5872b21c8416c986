/*
 * Holds one sub-status of a workflow state as read from JSON, with empty-string defaults and its
 * own list of tasks, and turns it into a SubStatuses entity.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.lorvarix.driverapp.database.entity.SubStatuses
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubStatusesDTO(
    @Json(name = "actionLabel")
    val actionLabel: String = "",

    @Json(name = "key")
    val key: String = "",

    @Json(name = "label")
    val label: String = "",

    @Json(name = "tasks")
    val tasksDto: List<TaskDTO>? = listOf()
) {
    /**
     * The caller's state id is stored as statusCode. Each task is converted with this sub-status
     * key, and a null task list stays null.
     */
    fun toSubStateEntity(workflowStateId: String, workflowId: String) : SubStatuses {
        return SubStatuses(
                actionLabel = actionLabel,
                key = key,
                label = label,
                tasks = tasksDto?.map { it.toTaskEntity(key) },
                statusCode = workflowStateId,
                workflowId = workflowId
        )
    }
}
