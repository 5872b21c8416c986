/*
 * Describes a workflow task read from JSON, with id, label and states defaulting to empty, and
 * converts it to a database entity.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.lorvarix.driverapp.database.entity.WorkflowTask
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.ZoneOffset

@JsonClass(generateAdapter = true)
data class WorkflowTaskDTO(
    @Json(name = "id") val id: String = "",
    @Json(name = "label") val label: String = "",
    @Json(name = "states") val stateDTO: List<StateDTO> = listOf()
) {

    /**
     * Each state receives this task's id, and the timestamp is midnight UTC of the current local
     * date, in epoch milliseconds.
     */
    fun toWorkflowTaskEntity() = WorkflowTask(
        this.id,
        this.label,
        this.stateDTO.map { it.toStateEntity(this.id) },
        LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    )
}
