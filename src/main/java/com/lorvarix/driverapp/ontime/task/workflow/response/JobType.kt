/*
 * Holds one job type as read from JSON and turns it into a JobTypeEntity for the database layer.
 * Only id has a default, so a missing id becomes an empty string, while every other field is
 * nullable and stays null when absent.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JobType(
    @param:Json(name = "id") val id: String = "",
    @param:Json(name = "label") val label: String?,
    @param:Json(name = "description") val description: String?,
    @param:Json(name = "global") val global: Boolean?,
    @param:Json(name = "used") val used: Boolean?,
    @param:Json(name = "disabled") val disabled: Boolean?,
    @param:Json(name = "key") val key: String?,
    @param:Json(name = "earliestStartTime") val earliestStartTime: Long?,
    @param:Json(name = "latestStartTime") val latestStartTime: Long?,
    @param:Json(name = "duration") val duration: String?,
    @param:Json(name = "notes") val notes: String?,
    @param:Json(name = "sendJobReportOnCompletion") val sendJobReportOnCompletion: Boolean?,
    @param:Json(name = "resources") val resources: List<ResourceDto>?,
) {

    /**
     * Builds the same text a data class would give, except that id is wrapped in single quotes;
     * resources is rendered through each ResourceDto's own toString.
     */
    override fun toString(): String {
        return "JobType(id='$id', label=$label, description=$description, global=$global, used=$used, " +
            "disabled=$disabled, key=$key, earliestStartTime=$earliestStartTime, " +
            "latestStartTime=$latestStartTime, duration=$duration, notes=$notes, " +
            "sendJobReportOnCompletion=$sendJobReportOnCompletion, resources=$resources)"
    }

    /**
     * Copies each field one to one; resources is mapped element by element with this job type's id
     * passed to toResourceEntity, so a null list stays null and an empty list stays empty.
     */
    fun toJobTypeEntity(): JobTypeEntity {
        return JobTypeEntity(
            id = id,
            label = label,
            description = description,
            global = global,
            used = used,
            disabled = disabled,
            key = key,
            earliestStartTime = earliestStartTime,
            latestStartTime = latestStartTime,
            duration = duration,
            notes = notes,
            sendJobReportOnCompletion = sendJobReportOnCompletion,
            resources = resources?.map { it.toResourceEntity(id) },
        )
    }
}
