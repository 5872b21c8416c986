/*
 * Keeps a local database table of journey expenses in step with a remote journey expense API.
 * Reads for screens go straight to the table through the DAO, while the fetch methods merge server
 * data into it. Edits are written locally with a pendingUpdate flag, and updateJourneyExpenses
 * later uploads those rows and stores what the server returns. Rows with a blank lastModifiedTime
 * are handled as manual journeys and the rest as system journeys, in both uploads and merges.
 */
package com.lorvarix.driverapp.businessmileage.repository

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.driverapp.businessmileage.model.JourneyExpenseDTO
import com.lorvarix.driverapp.businessmileage.model.ManualJourneyExpenseRequest
import com.lorvarix.driverapp.businessmileage.model.SubmissionRequest
import com.lorvarix.driverapp.businessmileage.model.convertToJourneyExpense
import com.lorvarix.driverapp.businessmileage.network.JourneyExpenseAPI
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.driverapp.database.entity.toJourneyExpenseRequest
import com.lorvarix.driverapp.database.entity.toManualJourneyExpenseRequest
import com.lorvarix.driverapp.utility.isLaterThan
import com.lorvarix.usersettings.model.PersonSettingsDTO
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * settingsDTO is only passed to convertToJourneyExpense for manual journey responses and may be
 * null.
 */
class JourneyExpenseRepositoryImpl(
    private val journeyExpenseAPI: JourneyExpenseAPI,
    private val appDatabase: AppDatabase,
    private val settingsDTO: PersonSettingsDTO?
) : AuthServices(), JourneyExpenseRepository {

    /**
     * Every non-Success result from executeServices becomes the same fixed Error message, so the
     * original failure detail is not passed on.
     */
    override suspend fun getJourneyDetailExpense(customerId: String, endDate: String, startDate: String): AuthResultState<JourneyExpenseDTO> {
        val response = executeServices { journeyExpenseAPI.getDetailExpense(customerId, endDate, startDate) }

        return if (response is Success) {
            // The merge is awaited before Success is returned, so a caller that reads the table
            // afterwards sees the merged rows.
            saveToDB(response.data)
            Success(response.data)
        } else {
            Error("Error in retrieving remote data")
        }
    }

    /**
     * dateTime must begin with a four-digit year, one separator character and a two-digit month;
     * month 3 in that text becomes Calendar month index 2 in set below.
     */
    override suspend fun getJourneyExpensesByMonth(dateTime: String, maxDaysAgo: Int): List<JourneyExpense> {
        val year = dateTime.substring(0, 4).toInt()
        // month keeps the 1 to 12 value read from the text, and the one-step shift to Calendar's
        // index happens only in the set call.
        val month = dateTime.substring(5, 7).toInt() // Calendar months are 0-based
        val calendar = Calendar.getInstance().apply {
            set(year, month - 1, 1, 0, 0, 0) // dates are always set to start of the month, meaning that for current month we may request journeys in the future
            set(Calendar.MILLISECOND, 0)
        }

        var startDate: Date = calendar.time // start of the month
        // Adding a month and then subtracting one millisecond gives the month's last instant: for
        // a 30-day month, the 1st at 00:00:00.000 becomes the 30th at 23:59:59.999.
        calendar.add(Calendar.MONTH, 1)
        calendar.add(Calendar.MILLISECOND, -1)
        val endDate: Date = calendar.time // end of the month

        // Int.MAX_VALUE means no day limit, so this block is skipped and the full month is used.
        if (maxDaysAgo < Int.MAX_VALUE) { // Only restrict by maxDaysAgo if it's less than max value
            // The limit is counted back from the current day in the device's default time zone and
            // then cut to midnight, so maxDaysAgo 0 gives the start of today.
            val maxDaysAgoCalendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, -maxDaysAgo)
                set(Calendar.HOUR_OF_DAY, 0) // Start of the day
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val maxDaysAgoDate: Date = maxDaysAgoCalendar.time
            // When the whole month is older than the limit, startDate ends up later than endDate.
            if (startDate < maxDaysAgoDate) { // move start date forward to restrict data to maxDaysAgo
                startDate = maxDaysAgoDate
            }
        }

        // The Calendar fields were set in the default time zone but are formatted as UTC, so both
        // strings shift by the device's offset, and the pattern has no milliseconds, so the end
        // string finishes at 23:59:59.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val startDateString: String = format.format(startDate)
        val endDateString: String = format.format(endDate)

        return appDatabase.journeyExpenseDao().getJourneyExpensesByDates(startDateString, endDateString)
    }

    override suspend fun getAllJourneyExpenses(): List<JourneyExpense> = appDatabase.journeyExpenseDao().getJourneyExpenses()

    override suspend fun clearAllJourneyExpenseData() {
        appDatabase.journeyExpenseDao().nukeTable()
    }

    /**
     * A null DTO writes nothing.
     */
    private suspend fun saveToDB(data: JourneyExpenseDTO?) {
        data?.let { it ->
            val cachedJourneys = appDatabase.journeyExpenseDao().getJourneyExpenses()

            // With an empty cache there is nothing to compare against, so every item is inserted
            // without checking timestamps.
            if (cachedJourneys.isEmpty()) {
                // save everything
                appDatabase.journeyExpenseDao().insertAll(data.items.map { it.convertToJourneyExpense() })
            } else {
                val journeysToUpdate = arrayListOf<JourneyExpense>()
                // Use API data only if it has a more recent last modified time
                data.items.forEach { journeyExpenseDTO ->
                    val existingItem = cachedJourneys.firstOrNull { it.id == journeyExpenseDTO.id }
                    // Each item is matched by id with a linear search of the full cached list.
                    if (existingItem != null) {
                        // A cached row is replaced only when the server's lastModifiedTime is
                        // later by isLaterThan; equal or older server copies are skipped, so local
                        // edits are kept.
                        if (isLaterThan(dateTime = journeyExpenseDTO.lastModifiedTime, cachedDateTime = existingItem.lastModifiedTime)) {
                            journeysToUpdate.add(journeyExpenseDTO.convertToJourneyExpense())
                        }
                    } else {
                        // Ids that are not cached yet are always added.
                        journeysToUpdate.add(journeyExpenseDTO.convertToJourneyExpense())
                    }
                }

                appDatabase.journeyExpenseDao().insertAll(journeysToUpdate)
            }
        }
    }

    override suspend fun getCachedJourneys(category: String, start: String, end: String): List<JourneyExpense> {
        // The category is upper-cased first, so "business" and "BUSINESS" run the same query.
        return appDatabase.journeyExpenseDao().getFilteredJourneyExpenses(category.uppercase(), start, end)
    }

    override suspend fun getCachedJourneysSubmittedState(start: String, end: String): List<JourneyExpense> {
        return appDatabase.journeyExpenseDao().getJourneyExpensesSubmittedState(start, end)
    }

    override suspend fun getPendingJourneysForUpdate(): List<JourneyExpense> {
        // This is the same query that updateJourneyExpenses uses to choose which rows to upload.
        return appDatabase.journeyExpenseDao().getJourneyExpensesForUpload(true)
    }

    override suspend fun updateClassification(
        id: String,
        classification: String,
        date: String,
        notes: String,
        purpose: String,
        pendingUpdate: Boolean
    ) {
        // pendingUpdate is passed through as the caller gives it, so setting it to true is what
        // queues the row for the next updateJourneyExpenses call.
        appDatabase.journeyExpenseDao().updateClassification(
            id,
            classification,
            date,
            notes,
            purpose,
            pendingUpdate
        )
    }

    /**
     * Returns false when nothing is pending. Otherwise it returns true if the system batch call or
     * at least one manual call succeeded. Exceptions are logged and rethrown.
     */
    override suspend fun updateJourneyExpenses(customerId: String, personId: String): Boolean {
        try {
            val journeysToUpdate = appDatabase.journeyExpenseDao().getJourneyExpensesForUpload(true)
            if (journeysToUpdate.isEmpty()) {
                Logger.d("Expense_tag", "There are no journeys pending for the update")
                return false //nothing to update
            }
            var updateWasSuccessful = false
            Logger.d("Expense_tag", "PENDING JOURNEY EXPENSE SYSTEM UPDATES: ${journeysToUpdate.count { it.lastModifiedTime.isNotBlank() }}")
            // A non-blank lastModifiedTime marks a system journey, and all of them go to the
            // server in a single batch call.
            val systemJourneys = journeysToUpdate.filter { it.lastModifiedTime.isNotBlank() }.map { it.toJourneyExpenseRequest()    }
            if (systemJourneys.isNotEmpty()) {
                val response = executeServices { journeyExpenseAPI.updateJourneyDetailExpense(customerId, systemJourneys) }
                if (response is Success) {
                    // A null response body stores nothing but still counts as a successful update.
                    val itemsToSave = response.data?.map { it.convertToJourneyExpense() }.orEmpty()
                    appDatabase.journeyExpenseDao().insertAll(itemsToSave)
                    updateWasSuccessful = true
                }
            }
            Logger.d("Expense_tag", "PENDING JOURNEY EXPENSE MANUAL UPDATES: ${journeysToUpdate.count { it.lastModifiedTime.isBlank() }}")
            // Manual journeys are converted with personId and sent one call each.
            val manualJourneys = journeysToUpdate.filter { it.lastModifiedTime.isBlank() }.map { it.toManualJourneyExpenseRequest(personId) }
            manualJourneys.forEach { item ->
                Logger.d("Expense_tag", "updating manual journey: ${item.id} with start address: ${item.startAddressText}")
                // A failed call for one manual journey does not stop the ones after it.
                val responseManual = executeServices { journeyExpenseAPI.updateManualJourney(customerId, item) }
                if (responseManual is Success) {
                    responseManual.data?.id?.let { Logger.d("Expense_tag", "was a success, returning id $it") }
                    if (responseManual.data != null) {
                        // Only a non-null response body is stored, and only then does the run
                        // count as successful.
                        val itemsToSave = responseManual.data.convertToJourneyExpense(settingsDTO)
                        appDatabase.journeyExpenseDao().insertAll(listOf(itemsToSave))
                        updateWasSuccessful = true
                    }

                }
            }
            // This second query is used only for the log line below and does not change the
            // result.
            val journeysStillToUpload = appDatabase.journeyExpenseDao().getJourneyExpensesForUpload(true)
            Logger.d("Expense_tag", "After upload, there are ${journeysStillToUpload.size} journeys in DB that still have pending update set to true")
            return updateWasSuccessful
        } catch (e: Exception) {
            // Only e.cause is logged, which can be null. The exception is rethrown so the caller
            // still sees the failure.
            Logger.d("Expense_tag", "Exception was thrown in updateJourneyExpenses: ${e.cause}")
            throw e
        }
    }

    /**
     * createdJourneyId keeps its initial value unless the API call succeeds and returns a body.
     */
    override suspend fun createManualJourney(customerId: String, journey: ManualJourneyExpenseRequest): String {
        var createdJourneyId = ""
        Logger.d("Expense_tag", "repository createManualJourney: $journey")
        val response = executeServices { journeyExpenseAPI.createManualJourney(customerId, journey) }
        if (response is Success) {
            response.data?.let { storedItem ->
                createdJourneyId = storedItem.id
                Logger.d("Expense_tag", "was a success, returning id $createdJourneyId")
                val itemToSave = storedItem.convertToJourneyExpense(settingsDTO)
                appDatabase.journeyExpenseDao().insertAll(listOf(itemToSave))

            }
        }
        return createdJourneyId
    }

    /**
     * Returns true for any successful response with a non-null body, even an empty list;
     * ifModifiedSince is only forwarded to the API.
     */
    override suspend fun getAllManualJourneys(customerId: String, endDate: String, startDate: String, ifModifiedSince: String): Boolean {
        val response = executeServices { journeyExpenseAPI.getAllManualJourneys(customerId, endDate, startDate, ifModifiedSince) }
        return if (response is Success) {
            response.data?.let { journeys ->
                val manualJourneys = journeys.map { it.convertToJourneyExpense(settingsDTO) }
                saveManualJourneysToDB(manualJourneys)
                true
            } ?: false
        } else {
            false
        }
    }

    // Manual journeys that have a pending update set to true in the database will not be overwritten
    private suspend fun saveManualJourneysToDB(manualJourneys: List<JourneyExpense>) {
        // Work on a copy so that removing ids does not change the caller's list.
        val workingJourneys = mutableListOf<JourneyExpense>()
        workingJourneys.addAll(manualJourneys)

        // Remove pending update items from workingJourneys
        val dbJourneyExpenses = appDatabase.journeyExpenseDao().getJourneyExpenses()
        // Only local manual rows with pendingUpdate set are protected, so their unsent edits are
        // not replaced by the server copy.
        dbJourneyExpenses.filter {
            it.lastModifiedTime.isBlank() && it.pendingUpdate
        }.forEach { item ->
            workingJourneys.removeIf { it.id == item.id }
        }

        // Stops before calling insertAll when every fetched journey was protected.
        if (workingJourneys.isEmpty()) return // nothing left to save
        appDatabase.journeyExpenseDao().insertAll(workingJourneys)
    }

    override suspend fun submitExpenses(customerId: String, submissionRequest: SubmissionRequest): Boolean {
        Logger.d("Expense_tag", "Submission Request with values: $submissionRequest")
        // Ids of system journeys and manual journeys are checked together against the combined
        // unsubmitted lists from the response.
        val submittedIds = submissionRequest.journeyIds + submissionRequest.manualJourneyIds
        try {
            val response = executeServices { journeyExpenseAPI.submitExpense(customerId, submissionRequest) }
            if (response is Success) {
                // A null response body throws here and is caught below, so the method returns
                // false and no state is updated.
                val unsubmittedIds = response.data?.unsubmittedJourneyIds!! + response.data.unsubmittedManualJourneyIds
                // Every requested id that the server did not report as unsubmitted is marked
                // SUBMITTED. For example, if a, b and c are sent and b comes back, a and c are
                // marked.
                submittedIds.forEach { id ->
                    if (!unsubmittedIds.contains(id)) {
                        // update database with submitted state=SUBMITTED
                        appDatabase.journeyExpenseDao().updateSubmissionState(id = id, state = "SUBMITTED")
                    }
                }
                // Returns true even when some ids came back unsubmitted.
                return true
            }
            return false // failure
        } catch (e: Exception) {
            Logger.e("Expense_tag", "Submission failed with exception $e")
            return false // failure
        }
    }

    /**
     * Unlike updateClassification, this update takes no date, so the stored date is left
     * unchanged.
     */
    override suspend fun updateManualJourneyClassificationInLocalDB(id: String, classification: String, notes: String, purpose: String, pendingUpdate: Boolean) {
        appDatabase.journeyExpenseDao().updateManualClassification(
            id,
            classification,
            notes,
            purpose,
            pendingUpdate
        )
    }
}
