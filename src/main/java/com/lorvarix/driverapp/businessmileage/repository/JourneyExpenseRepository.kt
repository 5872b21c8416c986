/*
 * Declares the business mileage data operations a repository must provide. It mixes server calls
 * that take a customer id with reads and updates of stored JourneyExpense rows. Only
 * getJourneyDetailExpense wraps its result in AuthResultState. The others return plain lists, a
 * Boolean, a String or nothing.
 */
package com.lorvarix.driverapp.businessmileage.repository

import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.driverapp.businessmileage.model.JourneyExpenseDTO
import com.lorvarix.driverapp.businessmileage.model.ManualJourneyExpenseRequest
import com.lorvarix.driverapp.businessmileage.model.SubmissionRequest
import com.lorvarix.driverapp.database.entity.JourneyExpense

interface JourneyExpenseRepository {
    suspend fun updateJourneyExpenses(
        customerId: String,
        personId: String
    ): Boolean

    suspend fun getAllJourneyExpenses(): List<JourneyExpense>

    /**
     * Returns journey detail expenses in a date range.
     */
    suspend fun getJourneyDetailExpense(
        customerId: String,
        endDate: String,
        startDate: String
    ): AuthResultState<JourneyExpenseDTO>

    /**
     * Returns locally cached journeys of a category in a date range.
     */
    suspend fun getCachedJourneys(
        category: String,
        start: String,
        end: String
    ): List<JourneyExpense>

    /**
     * Updates the classification of a journey.
     */
    suspend fun updateClassification(
        id: String,
        classification: String,
        date: String,
        notes: String = "",
        purposeOfTrip: String = "",
        pendingUpdate: Boolean = true,
    )

    suspend fun clearAllJourneyExpenseData()

    suspend fun submitExpenses(
        customerId: String,
        submissionRequest: SubmissionRequest
    ): Boolean

    /**
     * Creates a manual journey.
     */
    suspend fun createManualJourney(
        customerId: String,
        journey: ManualJourneyExpenseRequest
    ): String

    suspend fun getJourneyExpensesByMonth(dateTime: String, maxDaysAgo: Int = Int.MAX_VALUE): List<JourneyExpense>
    suspend fun getCachedJourneysSubmittedState(start: String, end: String): List<JourneyExpense>

    suspend fun getPendingJourneysForUpdate(): List<JourneyExpense>

    /**
     * Unlike updateClassification, this takes no date and calls its free text purpose instead of
     * purposeOfTrip. pendingUpdate still defaults to true.
     */
    suspend fun updateManualJourneyClassificationInLocalDB(
        id: String,
        classification: String,
        notes: String = "",
        purpose: String = "",
        pendingUpdate: Boolean = true,
    )
    /**
     * Takes the same date range and ifModifiedSince strings as the manual journey API call, but
     * returns only a Boolean instead of the journeys.
     */
    suspend fun getAllManualJourneys(
        customerId: String,
        endDate: String,
        startDate: String,
        ifModifiedSince: String
    ): Boolean
}
