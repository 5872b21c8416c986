/*
 * Feeds deleted-job results to JobDeletedCollector, suspending while the flow is collected.
 */
package com.lorvarix.driverapp.ontime.ui

internal suspend fun OnTimeJobDetailsFragment.observeJobDeleted() {
    workflowTaskViewModel.jobDeleted.collect(JobDeletedCollector(this))
}
