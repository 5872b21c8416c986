/*
 * Loads a driver's journey expenses through the repository, splits them by state and
 * classification into summary lists, and publishes the results through state and shared flows that
 * the UI collects. Work runs in viewModelScope coroutines, so each public method returns at once
 * and its result arrives later on a flow or as a UI action. Classification choices made on screen
 * are kept in the SavedStateHandle, and the edits are sent to the repository one journey at a
 * time. Manual journeys are synced using an if-modified-since checkpoint kept in
 * SharedPreferences. The date windows start at local midnight and are sent as UTC strings.
 */
package com.lorvarix.driverapp.businessmileage.viewmodel

import android.content.SharedPreferences
import android.icu.util.Currency
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.businessmileage.model.JourneyClassification
import com.lorvarix.driverapp.businessmileage.model.JourneySummaryBuilder
import com.lorvarix.driverapp.businessmileage.model.JourneySummaryInfo
import com.lorvarix.driverapp.businessmileage.model.ManualJourneyExpenseRequest
import com.lorvarix.driverapp.businessmileage.repository.JourneyExpenseRepository
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.common.interactor.InMemory
import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.usersettings.model.PersonSettingsDTO
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for main mileage Expense
 */
class BusinessMileageViewModel(
    private val journeyExpenseRepository: JourneyExpenseRepository,
    private val journeySummaryBuilder: JourneySummaryBuilder,
    private val prefs: SharedPreferences,
    private val inMemory: InMemory,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Filled by populateJourneyExpense with business, personal and unclassified entries in that
     * order, plus a submitted entry when any submitted journeys exist.
     */
    private val _journeySummaryData = MutableStateFlow<List<JourneySummaryInfo>>(emptyList())
    val journeySummaryData: StateFlow<List<JourneySummaryInfo>> = _journeySummaryData.asStateFlow()

    /**
     * Holds exactly two entries, business then personal, built only from submitted or approved
     * journeys.
     */
    private val _submittedJourneySummaryData = MutableStateFlow<List<JourneySummaryInfo>>(emptyList())
    val submittedJourneySummaryData: StateFlow<List<JourneySummaryInfo>> = _submittedJourneySummaryData.asStateFlow()

    /**
     * Has no replay, so a list emitted while nothing is collecting is lost. Both cached-journey
     * loaders emit here, so a collector cannot tell which query a list came from.
     */
    private val _journeys = MutableSharedFlow<List<JourneyExpense>>()
    val journeys: SharedFlow<List<JourneyExpense>> = _journeys.asSharedFlow()

    /**
     * Starts empty. Because it is a StateFlow, emitting the same id twice in a row does not notify
     * collectors again.
     */
    private val _journeyIdUploaded = MutableStateFlow("")
    val journeyIdUploaded: StateFlow<String> = _journeyIdUploaded.asStateFlow()

    private val _pendingUpdates = MutableSharedFlow<List<JourneyExpense>>()
    val pendingUpdates: SharedFlow<List<JourneyExpense>> = _pendingUpdates.asSharedFlow()

    /**
     * Read once when the ViewModel is built. If it is null, the customerId!! reads below throw
     * inside the coroutine, which goes to exceptionHandler.
     */
    val userSettings: PersonSettingsDTO? = settingsManager.userSettings
    var currentMonth: Int = 0

    /**
     * The log tag is set before any collection starts.
     */
    init {
        setLogTag("Expense_tag")
        listenForSelectedAction()
    }

    /**
     * Forwards every action from the shared in-memory source into this ViewModel's action flow for
     * as long as viewModelScope is active.
     */
    private fun listenForSelectedAction() {
        viewModelScope.launch {
            inMemory.selectedUIActionFlow.collect {
                _action.emit(it)
            }
        }
    }

    fun saveClassificationState(classifiedState: Map<Int, Pair<String, String>>) {
        savedStateHandle[CLASSIFICATION_STATE] = classifiedState
    }

    /**
     * Assigning the empty map first pushes it to classificationSavedState's collectors before the
     * key is removed.
     */
    fun clearClassificationState() {
        savedStateHandle[CLASSIFICATION_STATE] = emptyMap<Int, Pair<String, String>>()
        savedStateHandle.remove<Map<Int, Pair<String, String>>>(CLASSIFICATION_STATE)
    }

    /**
     * Must stay above the next line: property initializers run top to bottom, so declaring it
     * later would leave the key unset when getStateFlow runs.
     */
    val CLASSIFICATION_STATE = "Classification_state"
    val classificationSavedState: StateFlow<Map<Int, Pair<String, String>>> = savedStateHandle.getStateFlow(key = CLASSIFICATION_STATE, initialValue = emptyMap())

    /**
     * Requests the window from local midnight MAX_DAYS_BACK days ago to 23:59:59 today. The
     * JourneyExpenses action is emitted only after the repository call finishes without throwing.
     */
    fun retrieveJourneyExpenses() {
        viewModelScope.launch(exceptionHandler) {
            val startDate = getStartDateString()
            val endDate = getEndDateString()
            val customerId = userSettings?.customerId!!
            journeyExpenseRepository.getJourneyDetailExpense(
                customerId = customerId,
                endDate = endDate,
                startDate = startDate,
            )
            _action.emit(UIActions.JourneyExpenses)
        }
    }

    /**
     * Journeys whose state is in neither filter, such as a state other than those listed, appear
     * in no summary.
     */
    fun populateJourneyExpense(dateTime: String, monthIndex: Int? = null) {
        viewModelScope.launch(exceptionHandler) {
            var items = journeyExpenseRepository.getJourneyExpensesByMonth(dateTime, MAX_DAYS_BACK)
            val unsubmittedJourneys =
                items.filter {
                    it.state.isNullOrBlank() ||
                        it.state == "UNSUBMITTED" ||
                        it.state == "SAVED" ||
                        it.state == "PERSONAL" ||
                        it.state == "BUSINESS"
                }
            // Unclassified journeys are left out of the submitted list even when their state is
            // SUBMITTED or APPROVED.
            val submittedJourneys =
                items.filter { (it.state == "SUBMITTED" || it.state == "APPROVED") && it.classification != JourneyCategory.UNCLASSIFIED.category }

            val list = classifyJourneyExpense(unsubmittedJourneys, submittedJourneys)
            this@BusinessMileageViewModel._journeySummaryData.emit(list)

            val submittedData = classifySubmittedJourneyExpense(submittedJourneys)
            this@BusinessMileageViewModel._submittedJourneySummaryData.emit(submittedData)
        }
    }

    /**
     * Always returns the three unsubmitted categories in a fixed order, using a default item when
     * a category is empty. Journeys with any other classification are dropped. For example, 2
     * business, 0 personal, 1 unclassified and no submitted journeys give [summary of 2, default
     * personal, summary of 1].
     */
    private fun classifyJourneyExpense(
        unsubmittedJourneys: List<JourneyExpense>,
        submittedJourneys: List<JourneyExpense>,
    ): List<JourneySummaryInfo> {
        val businesses = unsubmittedJourneys.filter { it.classification == JourneyCategory.BUSINESS.category }
        val businessItem =
            if (businesses.isNotEmpty()) journeySummaryBuilder.createJourneySummaryItem(businesses)
            else journeySummaryBuilder.createDefaultJourneySummaryItem(JourneyCategory.BUSINESS.category)

        val personals = unsubmittedJourneys.filter { it.classification == JourneyCategory.PERSONAL.category }
        val personalItem =
            if (personals.isNotEmpty()) journeySummaryBuilder.createJourneySummaryItem(personals)
            else journeySummaryBuilder.createDefaultJourneySummaryItem(JourneyCategory.PERSONAL.category)

        val unclassified = unsubmittedJourneys.filter { it.classification == JourneyCategory.UNCLASSIFIED.category }
        val unclassifiedItem =
            if (unclassified.isNotEmpty()) journeySummaryBuilder.createJourneySummaryItem(unclassified)
            else journeySummaryBuilder.createDefaultJourneySummaryItem(JourneyCategory.UNCLASSIFIED.category)

        return if (submittedJourneys.isNotEmpty()) {
            val submittedItem =
                journeySummaryBuilder.createJourneySummaryForSubmittedItems(
                    JourneyCategory.SUBMITTED.category,
                    submittedJourneys,
                )
            listOf(businessItem, personalItem, unclassifiedItem, submittedItem)
        } else {
            listOf(businessItem, personalItem, unclassifiedItem)
        }
    }

    /**
     * Submitted journeys reach here already without unclassified ones, so only business and
     * personal are summarised.
     */
    private fun classifySubmittedJourneyExpense(submittedJourneys: List<JourneyExpense>): List<JourneySummaryInfo> {
        val businesses = submittedJourneys.filter { it.classification == JourneyCategory.BUSINESS.category }
        val businessItem =
            if (businesses.isNotEmpty()) journeySummaryBuilder.createJourneySummaryItem(businesses)
            else journeySummaryBuilder.createDefaultJourneySummaryItem(JourneyCategory.BUSINESS.category)

        val personals = submittedJourneys.filter { it.classification == JourneyCategory.PERSONAL.category }
        val personalItem =
            if (personals.isNotEmpty()) journeySummaryBuilder.createJourneySummaryItem(personals)
            else journeySummaryBuilder.createDefaultJourneySummaryItem(JourneyCategory.PERSONAL.category)
        return listOf(businessItem, personalItem)
    }

    /**
     * Order of preference is the stored currency code, then the stored locale, then the device
     * locale. A locale such as "en_GB" becomes the language tag "en-GB" before lookup.
     */
    fun getUserCurrency(): android.icu.util.Currency {
        return when {
            !userSettings?.currency.isNullOrBlank() -> Currency.getInstance(userSettings?.currency)
            !userSettings?.locale.isNullOrBlank() -> Currency.getInstance(Locale.forLanguageTag(userSettings?.locale!!.replace('_', '-')))
            else -> Currency.getInstance(Locale.getDefault())
        }
    }

    /**
     * Launched without exceptionHandler, unlike most repository calls here.
     */
    fun clearJourneyExpenseData() {
        viewModelScope.launch {
            journeyExpenseRepository.clearAllJourneyExpenseData()
        }
    }

    /**
     * Uses the same unsubmitted-state filter as populateJourneyExpense, so the list shown here
     * matches the unsubmitted summary.
     */
    fun getCachedJourneys(
        category: String,
        start: String,
        end: String,
    ) {
        viewModelScope.launch {
            val items = journeyExpenseRepository.getCachedJourneys(category, start, end)
            val unsubmittedJourneys =
                items.filter {
                    it.state.isNullOrBlank() ||
                        it.state == "UNSUBMITTED" ||
                        it.state == "SAVED" ||
                        it.state == "PERSONAL" ||
                        it.state == "BUSINESS"
                }
            _journeys.emit(unsubmittedJourneys)
        }
    }

    /**
     * Emits the repository result as it is, on the same flow as getCachedJourneys.
     */
    fun getCachedJourneysWithSubmittedState(
        start: String,
        end: String,
    ) {
        viewModelScope.launch {
            val items = journeyExpenseRepository.getCachedJourneysSubmittedState(start, end)
            _journeys.emit(items)
        }
    }

    fun getJourneysWithPendingUpdate() {
        viewModelScope.launch(exceptionHandler) {
            val pendingUpdates = journeyExpenseRepository.getPendingJourneysForUpdate()
            _pendingUpdates.emit(pendingUpdates)
        }
    }

    /**
     * A non-null date sends the edit to the dated-journey update, and a null date sends it to the
     * manual-journey update. Null notes and purpose become empty strings. Each update runs in its
     * own coroutine, so the log line is written before the write finishes and the writes may
     * complete in any order.
     */
    fun performClassificationOperation(journeyClassifications: List<JourneyClassification>) {
        return journeyClassifications.forEach {
            if (it.date != null) {
                updateClassification(
                    it.id,
                    it.classification,
                    it.date!!,
                    it.notes ?: "",
                    it.purpose ?: "",
                )
                Logger.d("Expense_tag", "updated DB with ${it.id}, ${it.classification} ${it.date}")
            } else {
                updateManualClassification(
                    it.id,
                    it.classification,
                    it.notes ?: "",
                    it.purpose ?: "",
                )
                Logger.d("Expense_tag", "updated manual DB with ${it.id}, ${it.classification}")
            }
        }
    }

    /**
     * The only call here leaves pendingUpdate at its default of true.
     */
    private fun updateClassification(
        id: String,
        classification: String,
        date: String,
        notes: String = "",
        purposeOfTrip: String = "",
        pendingUpdate: Boolean = true,
    ) {
        viewModelScope.launch(exceptionHandler) {
            journeyExpenseRepository.updateClassification(
                id,
                classification,
                date,
                notes,
                purposeOfTrip,
                pendingUpdate,
            )
        }
    }

    fun updateJourneyExpensesOnBackend(
        customerId: String,
        personId: String,
    ) {
        viewModelScope.launch(exceptionHandler) {
            journeyExpenseRepository.updateJourneyExpenses(customerId, personId)
        }
    }

    /**
     * Publishes whatever string the repository returns, which collectors read from
     * journeyIdUploaded.
     */
    fun createManualJourney(
        customerId: String,
        journey: ManualJourneyExpenseRequest,
    ) {
        viewModelScope.launch(exceptionHandler) {
            val result = journeyExpenseRepository.createManualJourney(customerId, journey)
            _journeyIdUploaded.emit(result)
        }
    }

    private fun updateManualClassification(
        id: String,
        classification: String,
        notes: String = "",
        purpose: String = "",
        pendingUpdate: Boolean = true,
    ) {
        viewModelScope.launch(exceptionHandler) {
            journeyExpenseRepository.updateManualJourneyClassificationInLocalDB(
                id,
                classification,
                notes,
                purpose,
                pendingUpdate,
            )
        }
    }

    /**
     * On the first run there is no stored checkpoint, so ifModifiedSince falls back to the window
     * start. The AllManualJourneys action is emitted whether or not anything changed.
     */
    fun retrieveAllManualJourneys() {
        viewModelScope.launch(exceptionHandler) {
            val startDateString = getStartDateString()
            val endDateString = getEndDateString()
            val ifModifiedSince = prefs.getString(MANUAL_JOURNEY_LAST_MODIFIED, startDateString) ?: startDateString
            val customerId = userSettings?.customerId!!
            val isModified =
                journeyExpenseRepository.getAllManualJourneys(
                    customerId = customerId,
                    endDateString,
                    startDateString,
                    ifModifiedSince = ifModifiedSince,
                )
            // The checkpoint moves only when the repository reports a change. The start of today is
            // stored, so the next call asks for changes made since then.
            if (isModified) {
                prefs.edit().apply {
                    putString(MANUAL_JOURNEY_LAST_MODIFIED, getStartDateString(0))
                    apply()
                }
            }
            _action.emit(UIActions.AllManualJourneys)
        }
    }

    /**
     * Moves back diff days, then sets the time to local midnight. Milliseconds are not cleared,
     * but the pattern drops them. The 'Z' is a literal written after the time has been converted
     * to UTC, so in a UTC+2 zone local midnight is written as 22:00:00Z on the previous day.
     */
    private fun getStartDateString(diff: Int = MAX_DAYS_BACK): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, -diff)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(cal.time)
    }

    /**
     * Gives local 23:59:59 today in UTC; in a UTC+2 zone this is written as 21:59:59Z on the same
     * day.
     */
    private fun getEndDateString(): String {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(cal.time)
    }

    companion object {
        /**
         * With the end date at the close of today, the window covers today plus the 89 days before
         * it, 90 calendar days in all.
         */
        const val MAX_DAYS_BACK = 89
        /**
         * SharedPreferences key that holds the manual-journey checkpoint written by
         * retrieveAllManualJourneys.
         */
        const val MANUAL_JOURNEY_LAST_MODIFIED = "ifModifiedSince"
    }
}
