/*
 * Loads one month of journey expenses, builds a business/personal summary of the ones that can be
 * submitted, and sends them as a mileage claim. retrieveJourneyExpensesForSubmission fills
 * submissionList and allJourneyExpenses and publishes submissionInfo. submitExpense reads
 * submissionList, so it only has journeys to send after a retrieval has finished. Results go back
 * to the UI in three ways: the submissionInfo state, the inherited action stream, and UI actions
 * placed in InMemory for other screens. getJourneysWithPendingUpdate is independent and reports
 * journeys still waiting for synchronisation.
 */
package com.lorvarix.driverapp.businessmileage.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.businessmileage.model.JourneySubmitExpenseInfo
import com.lorvarix.driverapp.businessmileage.model.JourneySummaryBuilder
import com.lorvarix.driverapp.businessmileage.model.SubmissionRequest
import com.lorvarix.driverapp.businessmileage.repository.JourneyExpenseRepository
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.common.interactor.InMemory
import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.driverapp.utility.convertStringToLocalDateTime
import com.lorvarix.driverapp.utility.getUserCurrency
import com.lorvarix.usersettings.model.PersonSettingsDTO
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BusinessMileageSubmissionViewModel(
    private val journeyExpenseRepository: JourneyExpenseRepository,
    private val journeySummaryBuilder: JourneySummaryBuilder,
    private val inMemory: InMemory
) : BaseViewModel() {

    /**
     * Stays null until the first retrieval finishes, so observers must handle the empty state.
     */
    private val _submissionInfo = MutableStateFlow<JourneySubmitExpenseInfo?>(null)
    val submissionInfo: StateFlow<JourneySubmitExpenseInfo?> = _submissionInfo.asStateFlow()

    /**
     * Holds the filtered, submittable journeys from the latest retrieval, and submitExpense builds
     * its request from them.
     */
    private var submissionList = listOf<JourneyExpense>()
    /**
     * Holds the unfiltered month list, which processExpenseSummary uses for the date range when no
     * journey passed the filter.
     */
    private var allJourneyExpenses = listOf<JourneyExpense>()
    /**
     * Read once when the view model is created, so submitExpense uses this snapshot even if the
     * settings change later.
     */
    private val userSettings: PersonSettingsDTO? = settingsManager.getUserSettings()
    /**
     * Created with the default replay of zero, so an emission made while no collector is active is
     * not delivered later.
     */
    private val _pendingUpdates = MutableSharedFlow<List<JourneyExpense>>()
    val pendingUpdates: SharedFlow<List<JourneyExpense>> = _pendingUpdates.asSharedFlow()

    fun retrieveJourneyExpensesForSubmission(dateTime: String) {
        viewModelScope.launch(exceptionHandler) {
            val journeyExpensesByMonth =
                journeyExpenseRepository.getJourneyExpensesByMonth(dateTime)
            // Stored before filtering so the summary can still show the month's date range when
            // nothing is submittable.
            allJourneyExpenses = journeyExpensesByMonth
            // Only not yet submitted journeys that have been classified can be submitted
            val filteredJourneys = journeyExpensesByMonth.filter { journey ->
                (journey.state.isBlank() || journey.state == "UNSUBMITTED" || journey.state == "SAVED" || journey.state == "PERSONAL" || journey.state == "BUSINESS") && journey.classification != JourneyCategory.UNCLASSIFIED.category
            }
            // Assigned before the summary is published, so a submit triggered by the new summary
            // sees the matching list.
            submissionList = filteredJourneys
            _submissionInfo.value = processExpenseSummary(filteredJourneys)
        }
    }

    fun submitExpense(showPrivateReport: Boolean, monthIndex: Int) {
        viewModelScope.launch(exceptionHandler) {
            _action.emit(UIActions.DisableUI(true))
            // Uses the currency from the settings if it is present, and otherwise falls back to
            // the code from getUserCurrency.
            val currency = userSettings?.currency
                ?: getUserCurrency(userSettings!!).currencyCode
            // Each journey goes into exactly one ID list: one with a non-blank lastModifiedTime
            // goes to journeyIds, and one whose lastModifiedTime is null or blank goes to
            // manualJourneyIds.
            val requestBody = SubmissionRequest(
                ccy = currency,
                rate = userSettings?.mileageRate!!,
                journeyIds = submissionList.filter { journey ->
                    !journey.lastModifiedTime.isNullOrBlank()
                }.map { it.id },
                manualJourneyIds = submissionList.filter { journey ->
                    journey.lastModifiedTime.isNullOrBlank()
                }.map {
                    it.id
                },
                showPrivateReportSummary = showPrivateReport
            )
            // The repository returns a Boolean for success, so the branch below covers both
            // outcomes.
            val response = journeyExpenseRepository.submitExpenses(
                customerId = userSettings!!.customerId!!,
                submissionRequest = requestBody
            )
            // On success the UI is re-enabled, then navigation happens, and then the
            // claim-successful popup is queued through InMemory with monthIndex so the summary
            // screen can show it.
            if (response) {
                _action.emit(UIActions.DisableUI(false))
                _action.emit(UIActions.NavigateToJourneySummaryScreen)
                inMemory.selectUIAction(UIActions.showInfoPopup(InfoPopupMessage.CLAIM_SUCCESSFUL, monthIndex))
            } else {
                // On failure the UI is re-enabled and the popup is dismissed, with no navigation.
                _action.emit(UIActions.DisableUI(false))
                inMemory.selectUIAction(UIActions.DismissInfoPopup)
            }
        }
    }

    /**
     * Splits the journeys by classification and uses a default summary item for a category that
     * has no journeys. The date range runs from the earliest startTime to the latest endTime.
     */
    private fun processExpenseSummary(filteredJourneys: List<JourneyExpense>): JourneySubmitExpenseInfo {
        if (filteredJourneys.isNotEmpty()) {
            val businessTrips =
                filteredJourneys.filter { journey ->
                    journey.classification == JourneyCategory.BUSINESS.category
                }
            val privateTrips =
                filteredJourneys.filter { journey ->
                    journey.classification == JourneyCategory.PERSONAL.category
                }
            val businessJourneyInfo =
                if (businessTrips.isNotEmpty()) journeySummaryBuilder.createJourneySummaryItem(
                    businessTrips
                ) else journeySummaryBuilder.createDefaultJourneySummaryItem(JourneyCategory.BUSINESS.category)
            val privateJourneyInfo =
                if (privateTrips.isNotEmpty()) journeySummaryBuilder.createJourneySummaryItem(
                    privateTrips
                ) else journeySummaryBuilder.createDefaultJourneySummaryItem(JourneyCategory.PERSONAL.category)
            // Compares the strings as parsed LocalDateTime values but returns the original string.
            // This gives a chronological minimum rather than an alphabetical one.
            val startTime = filteredJourneys.map { journey -> journey.startTime }.minBy {
                convertStringToLocalDateTime(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
            }
            val endTime = filteredJourneys.map { journey -> journey.endTime }.maxBy {
                convertStringToLocalDateTime(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
            }
            // Reads the approver email through settingsManager again instead of using the cached
            // userSettings.
            return JourneySubmitExpenseInfo(
                businessInfo = businessJourneyInfo,
                personalInfo = privateJourneyInfo,
                startDate = startTime,
                endDate = endTime,
                recipientEmail = settingsManager.getUserSettings()?.approverEmailAddress!!
            )
        } else {
            // Both categories get default items here, because nothing in the month passed the
            // submission filter.
            val businessJourneyInfo =
                journeySummaryBuilder.createDefaultJourneySummaryItem(JourneyCategory.BUSINESS.category)
            val privateJourneyInfo =
                journeySummaryBuilder.createDefaultJourneySummaryItem(JourneyCategory.PERSONAL.category)
            // Takes the range from every journey in the month, so the screen still shows the
            // period covered.
            val startTime = allJourneyExpenses.map { journey -> journey.startTime }.minBy {
                convertStringToLocalDateTime(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
            }
            val endTime = allJourneyExpenses.map { journey -> journey.endTime }.maxBy {
                convertStringToLocalDateTime(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
            }
            return JourneySubmitExpenseInfo(
                businessInfo = businessJourneyInfo,
                personalInfo = privateJourneyInfo,
                startDate = startTime,
                endDate = endTime,
                recipientEmail = settingsManager.getUserSettings()?.approverEmailAddress!!
            )
        }
    }

    /**
     * Fetches the list of journey expenses that require an update from the repository and emits them.
     * If there are pending journeys, selects the UI action to show a synchronisation dialog.
     */
    fun getJourneysWithPendingUpdate() {
        viewModelScope.launch(exceptionHandler) {
            val pendingUpdateList = journeyExpenseRepository.getPendingJourneysForUpdate()
            // Emits the list even when it is empty, so collectors can clear any previous pending
            // state.
            _pendingUpdates.emit(pendingUpdateList)
            // The synchronisation popup is only requested when at least one journey is pending.
            if (pendingUpdateList.isNotEmpty()) {
                inMemory.selectUIAction(UIActions.showInfoPopup(InfoPopupMessage.SYNCHRONISATION_IN_PROGRESS))
            }
        }
    }
}
