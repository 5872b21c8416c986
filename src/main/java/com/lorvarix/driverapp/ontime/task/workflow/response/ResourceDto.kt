/*
 * Carries one resource's name, file type, storage and upload URLs and status as parsed from JSON,
 * and copies them into a JobTypeResourceEntity tied to a job type id.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.lorvarix.driverapp.database.entity.JobTypeResourceEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a resource object.
 */
@JsonClass(generateAdapter = true)
data class ResourceDto(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "fileType")
    val fileType: String?,
    @Json(name = "storageUrl")
    val storageUrl: String?,
    @Json(name = "uploadUrl")
    val uploadUrl: String?,
    @Json(name = "status")
    val status: String?
) {
  override fun toString(): String =
      "ResourceDto(name='$name', fileType=$fileType, storageUrl=$storageUrl, uploadUrl=$uploadUrl, status=$status)"

  /**
   * Converts the DTO to database entity.
   * @param jobTypeId identify the JobType that contains this resource
   */
  fun toResourceEntity(
      jobTypeId: String
  ): JobTypeResourceEntity = JobTypeResourceEntity(
      name = this.name,
      fileType = this.fileType,
      storageUrl = this.storageUrl,
      uploadUrl = this.uploadUrl,
      status = this.status,
      jobTypeId = jobTypeId
  )
}
