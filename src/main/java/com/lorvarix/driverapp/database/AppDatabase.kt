package com.lorvarix.driverapp.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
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
import com.lorvarix.driverapp.database.entity.JobResourcesEntity
import com.lorvarix.driverapp.database.entity.JourneyExpenseEntity
import com.lorvarix.driverapp.database.entity.Metrics
import com.lorvarix.driverapp.database.entity.State
import com.lorvarix.driverapp.database.entity.SubStatusEntity
import com.lorvarix.driverapp.database.entity.Targets
import com.lorvarix.driverapp.database.entity.Values
import com.lorvarix.driverapp.database.entity.WorkflowEntity
import com.squareup.moshi.Moshi

/**
 * Room builds the schema from these entities. Raise version whenever any of them changes, and give
 * every step from an older version either an auto-migration here or a matching Migration.
 * exportSchema writes the schema JSON that auto-migrations compare against.
 */
@Database(
    entities = [
        Values::class,
        Metrics::class,
        Targets::class,
        JourneyExpenseEntity::class,
        JobResourcesEntity::class,
        WorkflowEntity::class,
        State::class,
        SubStatusEntity::class,
    ],
    version = 13,
    autoMigrations = [
        AutoMigration(from = 1, to = 2, spec = AppDatabase.RenameOldColumn::class),
        AutoMigration(from = 11, to = 12)
    ],
    exportSchema = true
)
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
     * Spec for the 1 to 2 auto-migration. It drops importState from Values, and Room needs this
     * spec because it cannot infer a column deletion.
     */
    @DeleteColumn(tableName = "Values", columnName = "importState")
    class RenameOldColumn : AutoMigrationSpec
}
