/*
 * Collects email strings from a flow and starts the fragment's check submission for each non-empty
 * one, passing the string on as the recipients.
 */
package com.lorvarix.driverapp.vehiclechecks.ui

import com.lorvarix.analyticslogging.Logger
import kotlinx.coroutines.flow.FlowCollector

private class SubmitEmailsCollector(private val fragment: VehicleChecksSummaryFragment) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            Logger.d(tag = "Driver App", log = "submissionViewModel.emailsUpdated.collected, submitting vch")
            fragment.submitCheck(value)
        }
    }
}
