/*
 * On each emitted Boolean, checks the view model's current refreshJobs value and asks the fragment
 * to refresh its data only when that value is true.
 */
package com.lorvarix.driverapp.ontime.ui

import kotlinx.coroutines.flow.FlowCollector

@Suppress("EXPERIMENTAL_API_USAGE")
internal class HandleJobRefreshCollector(private val fragment: OnTimeJobListFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (fragment.onTimeViewModel.refreshJobs.value) {
            fragment.refreshData()
        }
    }
}
