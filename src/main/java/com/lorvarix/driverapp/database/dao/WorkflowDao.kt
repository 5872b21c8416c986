/*
 * Stores and reads workflow definitions as workflow, state, sub_status and Task rows, plus
 * job_type and job_type_resource rows, all through suspend Room calls. The parent workflow is
 * written on its own, while states, sub-statuses and tasks are written as separate
 * replace-on-conflict lists. Their delete queries work either per workflowId or on the whole
 * table. A caller refreshing one workflow can therefore delete its child rows by id before
 * inserting the new lists, so stale states or tasks don't linger.
 */
package com.lorvarix.driverapp.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.lorvarix.driverapp.database.entity.JobTypeResourceEntity
import com.lorvarix.driverapp.database.entity.State
import com.lorvarix.driverapp.database.entity.StateWithSubStatuses
import com.lorvarix.driverapp.database.entity.StateWithTasks
import com.lorvarix.driverapp.database.entity.SubStatusWithTasks
import com.lorvarix.driverapp.database.entity.SubStatuses
import com.lorvarix.driverapp.database.entity.Task
import com.lorvarix.driverapp.database.entity.WorkFlowWithState
import com.lorvarix.driverapp.database.entity.WorkflowTask

@Dao
abstract class WorkflowDao {

    @Transaction
    @Query("SELECT * FROM workflow where id = :id")
    abstract suspend fun getWorkflow(id: String): WorkflowTask

    @Transaction
    @Query("SELECT * FROM workflow")
    abstract suspend fun getWorkFlows(): List<WorkflowTask>

    @Transaction
    @Query("SELECT * FROM workflow WHERE id = :workflowId")
    abstract suspend fun getWorkFlowWithState(workflowId: String): WorkFlowWithState

    /**
     * Filters on statusCode alone, so when several workflows share a code, the first row returned
     * decides the result; getStateWithSubStates below also narrows by workflowId.
     */
    @Transaction
    @Query("SELECT * FROM state WHERE statusCode = :statusCode ")
    abstract suspend fun getStateWithTasks(statusCode: String): StateWithTasks

    @Transaction
    @Query("SELECT * FROM state WHERE statusCode = :statusCode and workflowId= :workflowId ")
    abstract suspend fun getStateWithSubStates(statusCode: String, workflowId: String): StateWithSubStatuses

    @Transaction
    @Query("SELECT * FROM sub_status WHERE subStatusId = :subStatusId")
    abstract suspend fun getSubStatusWithTasks(subStatusId: String): SubStatusWithTasks

    /**
     * REPLACE deletes a row with the same primary key and writes this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(workflowTask: WorkflowTask)

    @Delete
    abstract suspend fun delete(workflowTask: WorkflowTask)

    @Update
    abstract suspend fun updateWorkflow(workflowTask: WorkflowTask)

    /**
     * Returns one SQLite row id per element, in list order; the two inserts below behave the same
     * way.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    abstract suspend fun insertStates(state: List<State>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    abstract suspend fun insertSubStatuses(subStatuses: List<SubStatuses>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    abstract suspend fun insertTasks(tasks: List<Task>): List<Long>

    @Query("DELETE FROM workflow")
    abstract suspend fun nukeTable(): Int

    /**
     * Each per-workflow delete removes only the rows tagged with that workflowId from one table
     * and returns the count; an unknown id deletes nothing.
     */
    @Query("DELETE FROM State where workflowId = :workflowId")
    abstract suspend fun deleteStates(workflowId: String): Int

    @Query("DELETE FROM sub_status where workflowId = :workflowId")
    abstract suspend fun deleteSubStatuses(workflowId: String): Int

    @Query("DELETE FROM Task where workflowId = :workflowId")
    abstract suspend fun deleteTasks(workflowId: String): Int

    /**
     * Empties the table for every workflow at once; clearSubStatuses and clearTask do the same for
     * their own tables.
     */
    @Query("DELETE FROM State")
    abstract suspend fun clearState(): Int

    @Query("DELETE FROM sub_status")
    abstract suspend fun clearSubStatuses(): Int

    @Query("DELETE FROM Task")
    abstract suspend fun clearTask(): Int

    @Query("DELETE FROM workflow where id = :workflowId")
    abstract suspend fun deleteWorkflow(workflowId: String): Int
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    abstract suspend fun insertJobTypeResources(resources: List<JobTypeResourceEntity>): List<Long>

    /**
     * Returns every resource row of one job type, or an empty list when it has none.
     */
    @Query("SELECT * FROM job_type_resource WHERE jobTypeId = :jobTypeId")
    abstract suspend fun getJobTypeResources(jobTypeId: String): List<JobTypeResourceEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    abstract suspend fun insertJobTypes(jobTypes: List<JobTypeEntity>): List<Long>

    @Query("SELECT * FROM job_type")
    abstract suspend fun getJobTypes(): List<JobTypeEntity>

    @Query("DELETE FROM job_type_resource")
    abstract suspend fun clearJobTypeResources(): Int

    @Query("DELETE FROM job_type")
    abstract suspend fun clearJobTypes(): Int
}
