/*
 * Logs each collected subscription change and then has the fragment refetch its jobs.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.analyticslogging.Logger
import kotlinx.coroutines.flow.FlowCollector

@Suppress("EXPERIMENTAL_API_USAGE")
internal class HandleSubscriptionUpdateCollector(private val fragment: OnTimeJobListFragment) :
    FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        Logger.d("AWS_tag", "JobList subscription change collected...")
        // Fetching is skipped while the fragment has no context, that is, while it is not
        // attached.
        if (fragment.context != null) {
            fragment.fetchJobs()
        }
    }
}
