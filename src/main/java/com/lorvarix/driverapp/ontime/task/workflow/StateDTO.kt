/*
 * Describes one workflow status read from JSON, with optional labels, a status code, sub-statuses
 * and tasks. toStateEntity turns it into a database State entity. The entity is tagged with the
 * given workflow id, and this state's status code and that id are passed down to each sub-status
 * and task conversion.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.lorvarix.driverapp.database.entity.State
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StateDTO(
    @Json(name = "actionLabel") val actionLabel: String? = "",
    @Json(name = "label") val label: String? = "",
    @Json(name = "statusCode") val statusCode: String = "",
    @Json(name = "subStatuses") val subStatusesDTO: List<SubStatusesDTO>? = listOf(),
    @Json(name = "tasks") val tasksDto: List<TaskDTO>? = listOf(),
) {

    /**
     * A null subStatuses or tasks list stays null on the entity, while an empty list maps to an
     * empty list.
     */
    fun toStateEntity(workflowId: String): State {
        return State(
            actionLabel = actionLabel,
            label = label,
            statusCode = statusCode,
            subStatuses = subStatusesDTO?.map { it.toSubStateEntity(this.statusCode, workflowId) },
            tasks = tasksDto?.map { it.toTaskEntity(this.statusCode, workflowId) },
            workflowId = workflowId
        )
    }
}
