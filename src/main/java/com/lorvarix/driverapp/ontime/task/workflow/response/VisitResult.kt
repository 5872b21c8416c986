/*
 * Pairs a job's scheduled start string with its task answers, and both fall back to empty values
 * when the JSON leaves them out.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.lorvarix.driverapp.ontime.task.workflow.TaskAnswerDTO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VisitResult(
    @Json(name = "jobScheduledStart")
    val jobScheduledStart: String = "",
    @Json(name = "taskAnswers")
    val taskAnswers: List<TaskAnswerDTO> = listOf()
)
