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

    @Query("DELETE FROM journeyexpense")
    abstract suspend fun nukeTable(): Int

    @Query("SELECT * FROM journeyexpense")
    abstract suspend fun getJourneyExpenses(): List<JourneyExpense>

    /**
     * pendingUpdate is written as 1, so the row is picked up by getJourneyExpensesForUpload(true)
     * until something clears it.
     */
    @Query("UPDATE journeyexpense SET purposeOfJourney = :classification , classificationDate = :date, pendingUpdate= 1 , notes =:notes, purpose = :purpose WHERE id = :id ")
    abstract suspend fun updateClassification(
        id: String,
        classification: String,
        date: String,
        notes: String = "",
        purpose: String = "",
        pendingUpdate: Boolean = true,
    )

    /**
     * Matches localId, not id; an empty ids list yields an empty result.
     */
    @Query("SELECT * FROM journeyexpense WHERE localId IN (:ids)")
    abstract suspend fun getJourneyExpenses(ids: List<String>): List<JourneyExpense>

    @Query("SELECT * FROM journeyexpense WHERE pendingUpdate = :pendingUpdate")
    abstract suspend fun getJourneyExpensesForUpload(pendingUpdate: Boolean): List<JourneyExpense>

    /**
     * BETWEEN compares the stored strings and includes both ends, so it follows time order only
     * when startAt and the bounds share one sortable format.
     */
    @Query("SELECT * FROM journeyexpense WHERE startAt BETWEEN :start AND :end AND state = 'SUBMITTED'")
    abstract suspend fun getJourneyExpensesSubmittedState(start: String , end : String): List<JourneyExpense>

    @Query("SELECT * FROM journeyexpense WHERE startAt BETWEEN :start AND :end ")
    abstract suspend fun getJourneyExpensesByDates(start :String, end :String ): List<JourneyExpense>

    @Query("SELECT * FROM journeyexpense WHERE id = :id")
    abstract suspend fun getJourneyExpense(id :String): JourneyExpense

    @Query("UPDATE journeyexpense SET state= :state  WHERE id = :id")
    abstract suspend fun updateSubmissionState(id: String, state : String)

    @Query("SELECT * FROM journeyexpense WHERE state = :state" )
    abstract suspend fun getJourneyExpensesWithState(state: String): List<JourneyExpense>

    /**
     * date() drops the time part, so every trip on the end day is included; passing 'ALL' turns
     * off the category filter.
     */
    @Query("SELECT * FROM journeyexpense WHERE date(startAt) BETWEEN DATE(:start) AND DATE(:end)" +
            " AND (:category = 'ALL' OR purposeOfJourney = :category)")
    abstract suspend fun getFilteredJourneyExpenses(category: String, start: String, end: String): List<JourneyExpense>

    /**
     * strftime('%m') keeps only the two-digit month, so rows from that month in any year match, by
     * either start or end.
     */
    @Query("SELECT * FROM journeyexpense WHERE strftime('%m', startAt) = strftime('%m', :datePart) OR strftime('%m', endAt) = strftime('%m', :datePart)")
    abstract suspend fun getJourneyExpenseByMonth(datePart: String): List<JourneyExpense>


    @Query("UPDATE journeyexpense SET purposeOfJourney = :classification , classificationDate = :date, pendingUpdate= :pendingUpdate , notes =:notes, purpose = :purpose, state = :state WHERE id = :id ")
    abstract suspend fun updateManualClassification(id: String,
                                                    classification: String,
                                                    notes: String = "",
                                                    purpose: String = "",
                                                    pendingUpdate: Boolean = true, state : String = "UNSUBMITTED")

}
