/*
 * Room DAO caching open defects, either read for one vehicle or for all, and cleared as a whole.
 */
package com.lorvarix.vehiclechecks.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.vehiclechecks.database.entity.OpenDefect

@Dao
interface OpenDefectsDao {
    /**
     * Existing defects with the same key are kept; skipped rows come back as -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(defects: List<OpenDefect>): List<Long>

    //Return open defects for a specific asset if not null otherwise all
    @Query("SELECT * from openDefects WHERE defectiveVehicleId = :vehicleId OR :vehicleId IS NULL")
    suspend fun getDefects(vehicleId: String?): List<OpenDefect>

    /**
     * Deletes every cached open defect.
     */
    @Query("DELETE FROM openDefects")
    suspend fun clear()
}
