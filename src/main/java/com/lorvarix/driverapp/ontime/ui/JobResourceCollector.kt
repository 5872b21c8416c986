/*
 * Forwards each emitted list of job resources to the details fragment for display, logging its
 * size first.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.model.JobResource
import kotlinx.coroutines.flow.FlowCollector

internal class JobResourceCollector(
    private val fragment: OnTimeJobDetailsFragment,
) : FlowCollector<List<JobResource>> {
    override suspend fun emit(value: List<JobResource>) {
        Logger.d("AWS_tag", "Job with id ${fragment.getActiveJobId()} has ${value.size} related documents")
        // Called for every emission, including an empty list.
        fragment.fillInDocuments(value)
    }
}
