/*
 * Room DAO over the asset table, with reads, bulk replace and delete, a full wipe and a row count.
 */
package com.lorvarix.vehiclechecks.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.database.entity.Asset

@Dao
abstract class VchAssetDao(val appDatabase: AppDatabase) {
    /**
     * Sorted by name; SQLite puts rows whose name is NULL first in ascending order.
     */
    @Query("SELECT * FROM asset ORDER BY name ASC")
    abstract suspend fun getAssets(): List<Asset>

    @Query("SELECT * FROM asset WHERE id = :id")
    abstract suspend fun getAsset(id: String): Asset

    /**
     * An asset with an existing id is replaced by the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(asset: List<Asset>): List<Long>

    @Delete
    abstract suspend fun delete(asset: List<Asset>)

    /**
     * Returns how many rows were deleted.
     */
    @Query("DELETE FROM asset")
    abstract suspend fun nukeTable(): Int

    /**
     * id is the primary key, so this counts every row.
     */
    @Query("SELECT COUNT(id) FROM asset")
    abstract suspend fun getCount(): Int
}
