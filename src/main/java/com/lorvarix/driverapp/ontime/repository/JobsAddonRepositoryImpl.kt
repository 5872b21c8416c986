/*
 * Fetches a job's resources through JobsAddonApi and keeps only entries that pass
 * isValidJobResource. Those entries become JobResourcesDB rows keyed by the job id and are
 * inserted through the app database. Reads go straight to the database, so getJobDocuments returns
 * only what an earlier fetch stored.
 */
package com.lorvarix.driverapp.ontime.repository

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.JobResourcesDB
import com.lorvarix.driverapp.ontime.model.JobResourceS3
import com.lorvarix.driverapp.ontime.model.toJobResourceDB
import com.lorvarix.driverapp.ontime.network.JobsAddonApi
import com.lorvarix.driverapp.ontime.utils.isValidJobResource

class JobsAddonRepositoryImpl(
    private val apiService: JobsAddonApi,
    private val appDatabase: AppDatabase
) : AuthServices(), JobsAddonRepository {

    /**
     * Returns true whenever the call succeeds, even if the list is empty or every entry is
     * filtered out. Returns false on a non-Success result or on any exception, which is logged,
     * not thrown.
     */
    override suspend fun fetchJobResourcesAndStoreToDB(id: String): Boolean {
        var doesDocumentExists = false
        try {
            val result = executeServices { apiService.getJobDocuments(id) }

            if (result is Success) {
                // A null payload is treated as an empty list, so nothing is written.
                val response = result.data ?: listOf()
                saveJobResourceToDB(id, response)
                doesDocumentExists = true
            }
        } catch (e: java.lang.Exception) {
            Logger.e("JobAddons", "Exception when retrieving presigned link for job documents $e")
        }
        return doesDocumentExists
    }

    /**
     * A null id is queried as an empty string rather than rejected.
     */
    override suspend fun getJobDocuments(id: String?): List<JobResourcesDB> = appDatabase.jobResource().getJobResource(id.orEmpty())

    private suspend fun saveJobResourceToDB(jobId: String, jobResources: List<JobResourceS3>) {
        if (jobResources.isNotEmpty()) {
            jobResources.filter {
                isValidJobResource(it)
            }.map { jobResourceS3 ->
                jobResourceS3.toJobResourceDB(jobId = jobId)
            }.let {
                // The insert is skipped when filtering leaves no rows, so nothing in the table
                // changes.
                if (it.isNotEmpty()) {
                    appDatabase.jobResource().insertJobResources(resources = it)
                }
            }
        }
    }
}
