/*
 * Maps an upload response to a database row keyed by job id, turning a null name or URL into an
 * empty string.
 */
package com.lorvarix.driverapp.ontime.model

import com.lorvarix.driverapp.database.entity.JobResourcesDB

/**
 * Convert JobResourceS3 to JobResourcesDB
 */
fun JobResourceS3.toJobResourceDB(jobId: String) : JobResourcesDB {
    return JobResourcesDB(
        id = jobId,
        title = this.resource?.name ?: "",
        link = this.presignedS3Url ?: "",
    )
}
