/*
 * Acts as a flow collector for a job-list subscription signal. Each non-zero value refetches the
 * jobs for the driver and the fragment's asset, but only while the fragment has a context and a
 * stored open-id token exists.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.analyticslogging.Logger
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionUpdateCollector(
    private val fragment: OnTimeJobDetailsFragment
) : FlowCollector<Long> {
    override suspend fun emit(jobListSubChanged: Long) {
        // Zero means no change and is ignored.
        if (jobListSubChanged != 0L) {
            Logger.d("AWS_tag", "JobDetail subscription change collected... $jobListSubChanged")
            fragment.context?.let { c ->
                fragment.onTimeViewModel.getStoredOpenIdToken()?.let {
                    Logger.d(
                        "AWS_tag",
                        "JobDetail stored openIdToken should be valid, refreshing job list..."
                    )

                    fragment.onTimeViewModel.fetchJobsForDriverAndVehicle(
                        c,
                        fragment.assetId
                    )
                }
            }
        }
    }
}
