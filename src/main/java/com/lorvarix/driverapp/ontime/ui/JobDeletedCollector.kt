/*
 * Navigates back from the job details screen when a deleted-job result matches the job shown; null
 * results and other jobs' deletions are ignored.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.task.workflow.response.CreateJobResponseDto
import kotlinx.coroutines.flow.FlowCollector

internal class JobDeletedCollector(
    private val fragment: OnTimeJobDetailsFragment,
) : FlowCollector<CreateJobResponseDto?> {
    override suspend fun emit(value: CreateJobResponseDto?) {
        if (value != null) {
            Logger.d("AWS_tag", "Job with id ${fragment.getActiveJobId()} was deleted")
            val deletedJobNumber = value.jobNumber
            // With no job loaded, the right side is null, so only a null deleted job number
            // triggers navigation.
            if (deletedJobNumber == fragment.job?.jobNumber()) {
                fragment.navigateToPrevious()
            }
        }
    }
}
