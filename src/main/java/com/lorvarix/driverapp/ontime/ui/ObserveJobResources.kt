/*
 * Feeds job resource lists to JobResourceCollector, suspending while the flow is collected.
 */
package com.lorvarix.driverapp.ontime.ui

internal suspend fun OnTimeJobDetailsFragment.observeJobResources() {
    jobsAddonViewModel.jobResource.collect(JobResourceCollector(this))
}
