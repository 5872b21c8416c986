/*
 * Feeds transit-job UI actions to UIActionsCollector, suspending while the flow is collected.
 */
package com.lorvarix.driverapp.ontime.ui

internal suspend fun OnTimeJobDetailsFragment.observeTransitJobs() {
    workflowTaskViewModel.transitJob.collect(UIActionsCollector(this))
}
