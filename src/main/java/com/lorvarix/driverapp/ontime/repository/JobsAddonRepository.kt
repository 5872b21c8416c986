/*
 * Declares how a job's resource list is fetched from the network into the local database and read
 * back.
 */
package com.lorvarix.driverapp.ontime.repository

import com.lorvarix.driverapp.database.entity.JobResourcesDB

interface JobsAddonRepository {
    suspend fun fetchJobResourcesAndStoreToDB(id: String): Boolean
    suspend fun getJobDocuments(id: String?): List<JobResourcesDB>
}
