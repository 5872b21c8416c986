/*
 * Suspend Room access to the metrics table: a bulk insert that replaces rows on key conflict, a
 * read of all rows, and a full delete that returns how many rows were removed.
 */
package com.lorvarix.driverapp.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driverapp.database.entity.PersonMetrics

@Dao
abstract class PersonMetricsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(metrics: List<PersonMetrics>)

    @Query("SELECT * FROM metrics")
    abstract suspend fun getAllMetrics(): List<PersonMetrics>

    @Query("DELETE FROM metrics")
    abstract suspend fun nukeMetrics(): Int
}
