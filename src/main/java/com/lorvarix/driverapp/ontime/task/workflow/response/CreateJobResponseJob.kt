/*
 * Wraps one optional create-job DTO under the key job, null by default.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateJobResponseJob(
    val job: CreateJobResponseDto? = null,
)
