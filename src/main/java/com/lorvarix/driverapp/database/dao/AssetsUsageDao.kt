/*
 * Reads and writes rows of the assets_usage table through Room: bulk replace inserts, lookups by
 * id, filters on the two usage counters, counter increments and the untracked flag. None of the
 * calls are suspend functions, so each one blocks its caller and belongs off the main thread
 * unless the database allows main-thread queries.
 */
package com.lorvarix.driverapp.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.AssetsUsage

@Dao
abstract class AssetsUsageDao(val appDatabase: AppDatabase) {
/**
 * REPLACE overwrites a row with the same id, including its counters, and returns one SQLite row id
 * per list element.
 */
@Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    abstract fun insertAll(usage: List<AssetsUsage>): List<Long>

    @Query("SELECT * FROM assets_usage WHERE id = :id ")
    abstract fun getAssetUsageWith(id: String): AssetsUsage

    @Query("SELECT * FROM assets_usage")
    abstract fun getAssetsUsage(): List<AssetsUsage>

    @Query("SELECT * FROM assets_usage WHERE countAssign > 0")
    abstract fun getAssetsUsageAssignments(): List<AssetsUsage>

    @Query("SELECT * FROM assets_usage WHERE countVCH > 0")
    abstract fun getAssetsUsageVCH(): List<AssetsUsage>

    @Update
    abstract fun updateUsage(usage: AssetsUsage)

    /**
     * Uses the default ABORT strategy, so an id already present makes this insert throw instead of
     * replacing the row.
     */
    @Insert
    abstract fun insert(usage: AssetsUsage)

    @Query("DELETE FROM assets_usage")
    abstract fun nukeTable(): Int

    @Query("SELECT COUNT(*) FROM assets_usage")
    abstract fun getCount(): Int

    /**
     * Adds one to the stored countVCH, for example 3 becomes 4, and overwrites lastDateVCH with
     * date; an unknown id changes no row.
     */
    @Query("UPDATE assets_usage SET countVCH = countVCH +1, lastDateVCH = :date WHERE id = :id ")
    abstract fun updateVCHStats(id: String, count: Int, date: String)

    @Query("UPDATE assets_usage SET countAssign = countAssign + 1, lastDateAssign = :date WHERE id = :id ")
    abstract fun updateTemporaryAssignmentStats(id: String, count: Int, date: String)

    @Query("UPDATE assets_usage SET isUntracked = :isUntracked WHERE id = :id")
    abstract fun setIsUntracked(id: String,isUntracked:Boolean)

    @Delete
    abstract fun delete(usage: AssetsUsage)

}
