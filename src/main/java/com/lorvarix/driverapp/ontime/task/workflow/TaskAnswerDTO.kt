/*
 * Declares TaskAnswerDTO, the JSON shape of a task answer that Moshi reads and writes. Every
 * property except nextTaskKey has a default, so absent fields become empty strings, false or a
 * fresh Value(). nextTaskKey has no default and is the only nullable property.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskAnswerDTO(
    @Json(name = "description") val description: String = "",
    @Json(name = "includeInReport") val includeInReport: Boolean = false,
    @Json(name = "key") val key: String = "",
    @Json(name = "mandatory") val mandatory: Boolean = false,
    @Json(name = "nextTaskKey") val nextTaskKey: String?,
    @Json(name = "onTransitionTo") val onTransitionTo: String = "",
    @Json(name = "onTransitionToLabel") val onTransitionToLabel: String = "",
    @Json(name = "taskHandler") val taskHandler: String = "",
    @Json(name = "timestamp") val timestamp: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "value") val value: Value = Value(),
    @Json(name = "statusChangeId") val statusChangeId: String = "",
)
