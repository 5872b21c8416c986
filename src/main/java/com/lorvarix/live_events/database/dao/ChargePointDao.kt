/*
 * Room access to the chargepoint table, reading all rows in a coroutine and writing or clearing
 * them with blocking calls.
 */
package com.lorvarix.live_events.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.database.entity.ChargePoint

@Dao
abstract class ChargePointDao(val appDatabase: AppDatabase) {

    @Query("SELECT * FROM chargepoint")
    abstract suspend fun getChargePoints(): List<ChargePoint?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun _insert(point: ChargePoint): Long

    /**
     * REPLACE deletes any row with a clashing primary key before inserting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun _insertAll(points: List<ChargePoint>)

    /**
     * Returns how many rows were deleted.
     */
    @Query("DELETE FROM chargepoint")
    abstract fun nukeTable(): Int
}
