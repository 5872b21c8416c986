/*
 * Starts the fragment's flow handling in a given coroutine scope: four handler setups run first,
 * then two coroutines collect the job list and the selected date.
 */
package com.lorvarix.driverapp.ontime.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Suppress("EXPERIMENTAL_API_USAGE")
internal class OnViewCreatedScopeLambda(private val fragment: OnTimeJobListFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(fragment) {
            scope.handleSubscriptionUpdate()
            scope.handleRemoteConfigChanges()
            scope.handleJobRefresh()
            scope.handleJobUpdate()
        }

        // collectLatest cancels an unfinished block when a newer list arrives; the cast throws
        // unless the host activity is an OnTimeActivity.
        scope.launch {
            fragment.onTimeViewModel.jobs.collectLatest { jobList ->
                (fragment.requireActivity() as OnTimeActivity).retrieveJobWorkflows(jobList)
                // distinct drops repeated jobs and keeps first occurrences in order, so [A, B, A]
                // becomes [A, B].
                fragment.setupViews(jobList.distinct())
            }
        }

        // Each collection runs in its own coroutine because collect suspends until its flow
        // completes.
        scope.launch {
            fragment.onTimeViewModel.selectedDateInMillis.collect { dateInMillis ->
                fragment.formatDateInSubtitle(dateInMillis)
                fragment.clearAdapterBeforeJobRefresh()
            }
        }
    }
}
