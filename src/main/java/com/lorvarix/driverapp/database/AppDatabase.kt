package com.lorvarix.driverapp.database

import androidx.room.RenameColumn
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import com.lorvarix.driverapp.database.converters.AmendedEndCoordinateConverter
import com.lorvarix.driverapp.database.converters.AmendedStartCoordinateConverter
import com.lorvarix.driverapp.database.converters.EndCoordinateConverter
import com.lorvarix.driverapp.database.converters.JobTypeResourceConverter
import com.lorvarix.driverapp.database.converters.StartCoordinateConverter
import com.lorvarix.driverapp.database.converters.StateConverter
import com.lorvarix.driverapp.database.converters.StringConverter
import com.lorvarix.driverapp.database.converters.StringValuesConverter
import com.lorvarix.driverapp.database.converters.SubStateConverter
import com.lorvarix.driverapp.database.converters.TaskConverter
import com.lorvarix.driverapp.database.converters.TaskValueConverter
import com.lorvarix.driverapp.database.dao.AssetsUsageDao
import com.lorvarix.driverapp.database.dao.JobResourceDao
import com.lorvarix.driverapp.database.dao.JourneyExpenseDao
import com.lorvarix.driverapp.database.dao.PersonMetricsDao
import com.lorvarix.driverapp.database.dao.PersonRankingsDao
import com.lorvarix.driverapp.database.dao.WorkflowDao
import com.squareup.moshi.Moshi

/**
 * The schema is version 14, and its implementation is the checked-in AppDatabase_Impl (tables
 * assets_usage, journey_expense, metrics, rankings, jobResources, workflow, state, sub_status, task,
 * job_type, job_type_resource) with the DAO implementations beside the DAOs in dao/. This class
 * carries no @Database annotation so that room-compiler does not generate a second
 * AppDatabase_Impl. Auto-migrations (AppDatabase_AutoMigration_*_Impl) cover 1-2, 2-3, 7-8, 9-10,
 * 10-11 and 13-14; the manual ones are in Migrations.
 */
@TypeConverters(value = [
    StringConverter::class,
    SubStateConverter::class,
    StateConverter::class,
    TaskConverter::class,
    StringValuesConverter::class,
    TaskValueConverter::class,
    JobTypeResourceConverter::class,
    StartCoordinateConverter::class,
    EndCoordinateConverter::class,
    AmendedStartCoordinateConverter::class,
    AmendedEndCoordinateConverter::class
])
abstract class AppDatabase : RoomDatabase() {

    companion object {
        /**
         * Must be assigned before the first read or write that goes through a converter. The
         * converters read it statically, and reading an unset lateinit throws
         * UninitializedPropertyAccessException.
         */
        lateinit var moshi: Moshi
    }

    abstract fun personRankings(): PersonRankingsDao

    abstract fun personMetrics(): PersonMetricsDao

    abstract fun journeyExpenseDao(): JourneyExpenseDao

    abstract fun jobResource(): JobResourceDao

    abstract fun workflow(): WorkflowDao

    abstract fun assetsUsageDao(): AssetsUsageDao

    /**
     * Spec for the 10 to 11 auto-migration. It renames sub_status.workflowStateId to workflowId, and
     * Room needs this spec because it cannot infer a column rename.
     */
    @RenameColumn(tableName = "sub_status", fromColumnName = "workflowStateId", toColumnName = "workflowId")
    class RenameOldColumn : AutoMigrationSpec
}
