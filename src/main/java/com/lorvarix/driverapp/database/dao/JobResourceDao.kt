/*
 * Suspend Room access to jobResources: single and list inserts that replace rows on key conflict,
 * a lookup returning every row matching the id (empty list when none), and a full clear returning
 * the deleted count.
 */
package com.lorvarix.driverapp.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driverapp.database.entity.JobResourcesDB

@Dao
interface JobResourceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertJobResource(resource: JobResourcesDB)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertJobResources(resources : List<JobResourcesDB>)

    @Query("SELECT * FROM jobResources WHERE id = :jobId")
    suspend fun getJobResource(jobId: String): List<JobResourcesDB>

    @Query("DELETE FROM jobResources")
    suspend fun nukeJobResources(): Int
}
