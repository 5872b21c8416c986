/*
 * Keeps pending journey expenses in a StateFlow for the UI and lets the user start their upload
 * manually. Loading reads the repository once per call and replaces the flow's value. Submitting
 * builds a work request, starts it, and follows its WorkInfo updates: it logs success and failure,
 * and it maps one failure reason to a network state. Both calls run in viewModelScope with the
 * base class's exceptionHandler, so they stop when the view model is cleared.
 */
package com.lorvarix.driverapp.businessmileage.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.businessmileage.repository.JourneyExpenseRepository
import com.lorvarix.driverapp.common.workmanager.UploadManager
import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.driverapp.utility.NetworkStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Helper class to display Pending Expense details
 * and to enable user to trigger upload the pending expenses to server manually
 */
internal class BusinessMileageMonitorViewModel(
    private val uploadManager: UploadManager,
    private val journeyExpenseRepository: JourneyExpenseRepository
) : BaseViewModel() {

    init {
        setLogTag("Expense_tag")
    }
    /**
     * Starts empty, so collectors receive an empty list until the first load completes.
     */
    private val _expenseFlow = MutableStateFlow(emptyList<JourneyExpense>())
    val expenseFlow: StateFlow<List<JourneyExpense>> = _expenseFlow.asStateFlow()

    /**
     * This function gets the list of pending expenses from JourneyExpenseRepository
     */
    fun getPendingBusinessExpensesToUpload() {
        viewModelScope.launch(exceptionHandler) {
            val pendingJourneys = journeyExpenseRepository.getPendingJourneysForUpdate()
            // Replaces the whole list. Because StateFlow skips values equal to the current one, an
            // unchanged list does not notify collectors again.
            _expenseFlow.emit(pendingJourneys)
        }
    }

    /**
     * This function starts the journey expense upload work and logs its outcome
     */
    fun submitPendingBusinessExpenses() {
        // Each call launches a separate collector for its own work request. A collector keeps
        // running while the work flow emits, until viewModelScope is cancelled.
        viewModelScope.launch(exceptionHandler) {
            val workRequest = uploadManager.prepareJourneyExpenseWorkRequest()

            val uploadFlow: Flow<WorkInfo> =
                uploadManager.startJourneyExpenseClassificationUploads(workRequest)
            // collectLatest cancels the handling of an update once a newer one arrives. Only
            // SUCCEEDED and FAILED act; every other state is ignored.
            uploadFlow.collectLatest { info: WorkInfo ->
                when (info.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        Logger.i(
                            "Expense_tag",
                            "Background Worker: Journey Expense Upload Success"
                        )
                    }
                    WorkInfo.State.FAILED -> {
                        Logger.i(
                            "Expense_tag",
                            "Background Worker: Journey Expense upload failure"
                        )
                        // The failure reason is read under the key "Journey Expense upload
                        // failure". A missing key yields null, and any value other than the
                        // refresh-token one leaves the network state unchanged.
                        when (info.outputData.getString("Journey Expense upload failure")) {
                            "NETWORK_ERROR_REFRESH_TOKEN_INVALID" -> {
                                _networkState.value = NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID
                                Logger.d(
                                    "Expense_tag",
                                    "Background Worker: Invalid Refresh Token Error"
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

    }
}
