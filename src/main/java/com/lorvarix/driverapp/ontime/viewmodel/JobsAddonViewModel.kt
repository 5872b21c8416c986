/*
 * Exposes a job's resources as a StateFlow. It first emits what the local store already holds,
 * then asks the repository to download and store resources, and emits again only when that call
 * reports new data.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import android.content.SharedPreferences

import androidx.lifecycle.viewModelScope

import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.database.entity.toJobResource
import com.lorvarix.driverapp.ontime.model.JobResource
import com.lorvarix.driverapp.ontime.repository.JobsAddonRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class JobsAddonViewModel(private val repository: JobsAddonRepository, private val prefs: SharedPreferences) : BaseViewModel() {

    private val _jobResource: MutableStateFlow<List<JobResource>> = MutableStateFlow(emptyList())
    val jobResource: StateFlow<List<JobResource>> = _jobResource.asStateFlow()

    fun fetchJobResources(jobId: String) {
        // Launched in viewModelScope with the inherited exceptionHandler, so the work stops when
        // the ViewModel is cleared.
        viewModelScope.launch(exceptionHandler) {
            getJobResources(jobId)
            val isDownloadAvailable = repository.fetchJobResourcesAndStoreToDB(jobId)
            // On false, the first emission stays as the current value.
            if (isDownloadAvailable) {
                getJobResources(jobId)
            }
        }
    }

    private suspend fun getJobResources(jobId: String) {
        _jobResource.emit(repository.getJobDocuments(jobId).map { it.toJobResource() })
    }
}
