/*
 * Wraps the jobTypes array of a response, empty when absent, and converts each entry to a
 * JobTypeEntity, keeping order.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JobTypeListResponseDto(
    @param:Json(name = "jobTypes") val jobTypes: List<JobType> = listOf(),
) {

    fun toJobTypeEntities(): List<JobTypeEntity> {
        return jobTypes.map { it.toJobTypeEntity() }
    }
}
