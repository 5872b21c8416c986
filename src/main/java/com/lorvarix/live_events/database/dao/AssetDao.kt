/*
 * Room access to the asset table: read one row, replace on key conflict, or clear it.
 */
package com.lorvarix.live_events.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.database.entity.Asset

@Dao
abstract class AssetDao(val appDatabase: AppDatabase) {

    /**
     * Returns the first row Room reads, or null when the table is empty.
     */
    @Query("SELECT * FROM asset")
    abstract suspend fun getAsset(): Asset?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(asset: Asset)

    @Query("DELETE FROM asset")
    abstract fun nukeTable(): Int
}
