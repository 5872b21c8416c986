/*
 * Watches the job-actioned signal and, on each non-zero value, has the fragment set up its action
 * button again.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.analyticslogging.Logger

internal class JobActionedCollector(
    private val fragment: OnTimeJobDetailsFragment
) {
    suspend fun collect() {
        fragment.onTimeViewModel.jobActionedChanged.collect { changed ->
            if (changed != 0L) {
                Logger.d("AWS_tag", "job actioned, disabling action button for a time")
                fragment.setupActionButton()
            }
        }
    }
}
