package com.lorvarix.driverapp.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driverapp.database.entity.JourneyExpense

@Dao
abstract class JourneyExpenseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(journeyItems: List<JourneyExpense>)

    @Query("DELETE FROM journey_expense")
    abstract suspend fun nukeTable(): Int

    @Query("SELECT * FROM journey_expense")
    abstract suspend fun getJourneyExpenses(): List<JourneyExpense>

    /**
     * pendingUpdate is written as given (true by default), so the row is picked up by getJourneyExpensesForUpload(true)
     * until something clears it.
     */
    @Query("UPDATE journey_expense SET classification = :classification, lastModifiedTime = :date, pendingUpdate = :pendingUpdate, notes = :notes,  purposeOfTrip = :purpose WHERE id = :id")
    abstract suspend fun updateClassification(
        id: String,
        classification: String,
        date: String,
        notes: String = "",
        purpose: String = "",
        pendingUpdate: Boolean = true,
    )

    /**
     * Matches id; an empty ids list yields an empty result.
     */
    @Query("SELECT * FROM journey_expense WHERE id IN (:ids)")
    abstract suspend fun getJourneyExpenses(ids: List<String>): List<JourneyExpense>

    @Query("SELECT * FROM journey_expense WHERE pendingUpdate = :pendingUpdate")
    abstract suspend fun getJourneyExpensesForUpload(pendingUpdate: Boolean): List<JourneyExpense>

    /**
     * Compares the stored strings and includes both ends, so it follows time order only when
     * startTime and the bounds share one sortable format.
     */
    @Query("SELECT * FROM journey_expense WHERE (state = 'SUBMITTED' OR state = 'APPROVED') AND startTime >= :start AND startTime <= :end")
    abstract suspend fun getJourneyExpensesSubmittedState(start: String , end : String): List<JourneyExpense>

    @Query("SELECT * FROM journey_expense WHERE startTime >= :start AND startTime <= :end")
    abstract suspend fun getJourneyExpensesByDates(start :String, end :String ): List<JourneyExpense>

    @Query("SELECT * FROM journey_expense WHERE id IN (:id)")
    abstract suspend fun getJourneyExpense(id :String): JourneyExpense

    @Query("UPDATE journey_expense SET state = :state WHERE id = :id")
    abstract suspend fun updateSubmissionState(id: String, state : String)

    @Query("SELECT * FROM journey_expense WHERE state = :state" )
    abstract suspend fun getJourneyExpensesWithState(state: String): List<JourneyExpense>

    /**
     * Only trips of the given classification whose startTime lies between the bounds, both ends
     * included.
     */
    @Query("SELECT * FROM journey_expense WHERE classification = :category AND startTime >= :start AND startTime <= :end")
    abstract suspend fun getFilteredJourneyExpenses(category: String, start: String, end: String): List<JourneyExpense>

    /**
     * Matches the first seven characters of startTime, so datePart is a "yyyy-MM" month of one
     * year; newest ids first.
     */
    @Query("SELECT * FROM journey_expense WHERE substr(startTime, 1,7) = :datePart ORDER BY id DESC")
    abstract suspend fun getJourneyExpenseByMonth(datePart: String): List<JourneyExpense>


    @Query("UPDATE journey_expense SET classification = :classification, pendingUpdate = :pendingUpdate, notes = :notes,  purposeOfTrip = :purpose, state = :state WHERE id = :id")
    abstract suspend fun updateManualClassification(id: String,
                                                    classification: String,
                                                    notes: String = "",
                                                    purpose: String = "",
                                                    pendingUpdate: Boolean = true, state : String = "UNSUBMITTED")

}
