/*
 * Starts four coroutines in the receiver scope, each collecting one view model flow and pushing
 * the result into the fragment. All-journey and submitted-journey emissions replace the fragment's
 * lists, redraw the matching cards and then refresh the monthly summary for the view model's
 * current month. Pending-update emissions start a backend upload, and network-state emissions
 * switch the submit control. Empty journey lists are skipped, so the fragment keeps whatever it
 * last showed.
 */
package com.lorvarix.driverapp.businessmileage.ui

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.businessmileage.model.JourneySummaryInfo
import com.lorvarix.driverapp.utility.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeBusinessMileage(fragment: BusinessMileageFragment) {
    launch {
        fragment.businessMileageViewModel.journeySummaryData.collect { data ->
            if (data.isNotEmpty()) {
                fragment.journeyItemsList = data
                fragment.unSubmittedItemsList =
                    data.filterNot { it.journeyType == JourneyCategory.SUBMITTED.category }
                fragment.showUnclassifiedCard()
                fragment.showNotSubmittedCard()
                fragment.resetSubmittedDataCount()
                // Runs after the lists and cards are updated so the summary reads the new data.
                fragment.updateMonthlySummary(fragment.businessMileageViewModel.currentMonth)
            }
        }
    }
    launch {
        fragment.businessMileageViewModel.submittedJourneySummaryData.collect { data ->
            if (data.isNotEmpty()) {
                fragment.submittedItemsList = data
                fragment.showSubmittedCard()
                fragment.updateMonthlySummary(fragment.businessMileageViewModel.currentMonth)
            }
        }
    }
    launch {
        fragment.businessMileageViewModel.pendingUpdates.collect { pendingUpdatesList ->
            Logger.d(
                tag = "Expense_tag",
                log = "BusinessMileageFragment collected ${pendingUpdatesList.size} " +
                    "journeys that need to be uploaded to the BE"
            )
            // Every emission is logged, but the upload starts only when the list holds at least
            // one journey; both ids are read from the user settings at that moment.
            if (pendingUpdatesList.isNotEmpty()) {
                fragment.businessMileageViewModel.updateJourneyExpensesOnBackend(
                    fragment.businessMileageViewModel.settingsManager.userSettings?.customerId!!,
                    fragment.businessMileageViewModel.settingsManager.userSettings?.personId!!
                )
            }
        }
    }
    launch {
        fragment.businessMileageViewModel.networkState.collect { networkState ->
            when (networkState) {
                NetworkStatus.NETWORK_CONNECTION_AVAILABLE -> fragment.showSubmitEnabled(true)
                // Error, unavailable and loading disable submitting; available and any other
                // status enable it.
                NetworkStatus.NETWORK_CONNECTION_ERROR,
                NetworkStatus.NETWORK_SERVICE_UNAVAILABLE,
                NetworkStatus.LOADING
                -> fragment.showSubmitEnabled(false)
                else -> {
                    fragment.showSubmitEnabled(true)
                }
            }
            // Called after handling each emission, including the first one collected.
            fragment.businessMileageViewModel.observeConnection()
        }
    }
}
