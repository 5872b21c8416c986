/*
 * Suspend Room access to the rankings table: a bulk insert that replaces rows on key conflict, a
 * read of every row, and a full delete that returns how many rows were removed.
 */
package com.lorvarix.driverapp.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driverapp.database.entity.PersonRankings

@Dao
abstract class PersonRankingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(rankings: List<PersonRankings>)

    @Query("SELECT * FROM rankings")
    abstract suspend fun getAllRankings(): List<PersonRankings>

    @Query("DELETE FROM rankings")
    abstract suspend fun nukeRankings(): Int
}
