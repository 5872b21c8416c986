/*
 * Reacts to each new job list by refreshing the fragment's UI for the active job. It then finds
 * that job's workflow and loads its tasks, or re-checks action-button visibility when the job has
 * none. The fragment's workflowId is shared state, cleared on every emission and set only when
 * both a workflow id and a context are present.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.lifecycle.lifecycleScope
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.smartdrive.fragment.JobResult

internal class JobsCollector(
    private val fragment: OnTimeJobDetailsFragment
) {
    suspend fun collect() {
        fragment.onTimeViewModel.jobs.collect { jobResults ->
            Logger.d("AWS_tag", "jobs updated")
            fragment.refreshUI(fragment.getActiveJobId())
            // Cleared first, so a list without the active job, or a job without a workflow, leaves
            // no stale workflow id.
            fragment.workflowId = ""

            if (jobResults.isNotEmpty()) {
                jobResults.filter { jobResult: JobResult ->
                    jobResult.id() == fragment.getActiveJobId()
                }.firstOrNull()?.let { result ->
                    val wId = fragment.workflowTaskViewModel.getWorkflowIdForJob(result)

                    wId?.let {
                        fragment.context?.let { c ->
                            fragment.workflowId = it
                            fragment.workflowTaskViewModel.retrieveTasksForWorkflowAndSave(
                                c,
                                it
                            )
                        }
                    }
                    // A job without a workflow waits for no workflow before its action button shows.
                    if (wId == null) ReconsiderActionButtonVisibility(fragment)(fragment.viewLifecycleOwner.lifecycleScope)
                }
            }
        }
    }
}
