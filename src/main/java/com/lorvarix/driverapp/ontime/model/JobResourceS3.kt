package com.lorvarix.driverapp.ontime.model

/**
 * This data class represents the response for uploading an attachment on jobs
 * @param presignedS3Url - presignedS3URL as a link where upload the image to S3
 * @param resource - all info required for track on the job resources table
 */
data class JobResourceS3(
    val presignedS3Url: String? = "",
    val resource: Resource? = Resource()
    )
