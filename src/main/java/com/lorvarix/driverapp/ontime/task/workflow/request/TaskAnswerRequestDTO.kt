/*
 * Defines the request body that pairs a job ID and its scheduled start with a list of task
 * answers. Moshi generates the adapter, and an absent key falls back to the empty default.
 */
package com.lorvarix.driverapp.ontime.task.workflow.request

import com.lorvarix.driverapp.ontime.task.workflow.TaskAnswerDTO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TaskAnswerRequestDTO(
    @Json(name = "jobId") val jobId: String = "",
    @Json(name = "jobScheduledStart") val jobScheduledStart: String = "",
    @Json(name = "taskAnswers") val taskAnswers: List<TaskAnswerDTO> = emptyList()
)
