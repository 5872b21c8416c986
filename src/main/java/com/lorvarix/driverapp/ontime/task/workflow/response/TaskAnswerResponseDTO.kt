/*
 * Wraps a single Job read from the "job" key, and uses Job() when the key is absent.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskAnswerResponseDTO(
    @Json(name = "job")
    val job: Job = Job()
)
