/*
 * Holds hand-written Room schema migrations, each a Migration object tied to a from and to version
 * that runs raw SQL against the database Room passes in. Most of them drop a table and recreate it
 * with the new column set, so rows stored there before the upgrade are lost; the first instead
 * adds a column in place. Every migrate body catches SQLiteException, so a failing statement does
 * not stop the upgrade, and all but the first log it under the shared TAG.
 */
package com.lorvarix.driverapp.database

import android.database.sqlite.SQLiteException
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorvarix.analyticslogging.Logger

/**
 * The class is only a holder: the migrations are nested objects, so callers refer to them as
 * Migrations.MIGRATION_x_y without creating an instance.
 */
class Migrations {

    /**
     * Adds pendingUpdate to journey_expense; SQLite refuses to add a NOT NULL column without a
     * non-null default, so DEFAULT 1 is what lets existing rows get a value.
     */
    object MIGRATION_3_4 : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // If the ALTER fails, for example because pendingUpdate already exists, the exception
            // is swallowed without logging and the step returns normally.
            try {
                db.execSQL(
                    "ALTER TABLE journey_expense " +
                        "ADD COLUMN pendingUpdate INTEGER DEFAULT 1 NOT NULL"
                )
            } catch (e: SQLiteException) {
                // do nothing
            }
        }
    }

    object MIGRATION_5_6 : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            try {
                // Dropping first means the following CREATE ... IF NOT EXISTS runs against no
                // table, so the new column set is created rather than skipped in favour of an
                // older metrics table.
                db.execSQL("DROP TABLE IF EXISTS metrics")

                // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; value and
                // previousValue are the only nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `metrics` (`id`" +
                    " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL," +
                    " `value` REAL, `previousValue` REAL, `endDate` TEXT NOT NULL, " +
                    "`startDate` TEXT NOT NULL)")
            } catch (e: SQLiteException) {
                // Only logs, so Room treats the step as completed whatever state the failed
                // statement left.
                Logger.e(TAG, "Migration 5 to 6 failed with an exception: $e")
            }
        }
    }

    object MIGRATION_7_8 : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            try {
                db.execSQL("DROP TABLE IF EXISTS journey_expense")

                // The startCoordinate, endCoordinate and amended coordinate columns are TEXT
                // because the coordinate converters store those DTOs as JSON strings.
                db.execSQL("CREATE TABLE IF NOT EXISTS `journey_expense` (`id` TEXT NOT NULL, `assetName` TEXT NOT NULL, `assetRegistration` TEXT NOT NULL," +
                    " `startAddress` TEXT NOT NULL, `startCoordinate` TEXT NOT NULL, " +
                    "`startOdometer` REAL NOT NULL, `startTime` TEXT NOT NULL, `endAddress` TEXT NOT NULL, `endCoordinate` TEXT NOT NULL, " +
                    "`endOdometer` REAL NOT NULL, `endTime` TEXT NOT NULL, `amendedStartAddressText` TEXT NOT NULL, `amendedStartCoordinate` TEXT NOT NULL, " +
                    "`amendedDistanceKms` REAL NOT NULL, `amendedEndAddressText` TEXT NOT NULL, `amendedEndCoordinate` TEXT NOT NULL, `amendedExpenseFlag` INTEGER NOT NULL, " +
                    "`amendedReason` TEXT NOT NULL, `classification` TEXT NOT NULL, `distanceKms` REAL NOT NULL, `isPrivate` INTEGER NOT NULL, " +
                    "`lastModifiedTime` TEXT NOT NULL, `notes` TEXT NOT NULL, `purposeOfTrip` TEXT NOT NULL, `state` TEXT NOT NULL, " +
                    "`submittedCurrencyCode` TEXT NOT NULL, `submittedRate` REAL, `pendingUpdate` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            } catch (e: SQLiteException) {
                Logger.e(TAG, "Migration 7 to 8 failed with an exception: $e")
            }
        }
    }

    object MIGRATION_8_9 : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            try {
                db.execSQL("DROP TABLE IF EXISTS jobResources")

                // The key is the (id, title) pair, so one id can appear under several titles but
                // each pair only once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `jobResources` (`id` TEXT NOT NULL, `title` TEXT NOT NULL," +
                    " `link` TEXT NOT NULL, PRIMARY KEY(`id`, `title`))")
            } catch (e: SQLiteException) {
                Logger.e(TAG, "Migration 8 to 9 failed with an exception: $e")
            }
        }
    }

    object MIGRATION_9_10 : Migration(9, 10) {
        override fun migrate(db: SupportSQLiteDatabase) {
            try {
                db.execSQL("DROP TABLE IF EXISTS sub_status")

                // The column is still workflowStateId here; the 10 to 11 auto-migration spec
                // RenameOldColumn on AppDatabase later renames it to workflowId.
                db.execSQL("CREATE TABLE IF NOT EXISTS sub_status (actionLabel TEXT NOT NULL, " +
                    "subStatusId TEXT NOT NULL, " +
                    "label TEXT NOT NULL, " +
                    "workflowStateId TEXT NOT NULL, " +
                    "PRIMARY KEY(subStatusId, workflowStateId))")
            } catch (e: SQLiteException) {
                Logger.e(TAG, "Migration 9 to 10 failed with an exception: $e")
            }
        }
    }

    object MIGRATION_10_11 : Migration(10, 11) {
        override fun migrate(db: SupportSQLiteDatabase) {
            try {
                db.execSQL("DROP TABLE IF EXISTS task")

                // nextTaskKey and taskValue are the only nullable columns; taskValue holds the
                // JSON text written by TaskValueConverter.
                db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`key` TEXT NOT NULL, " +
                        "`title` TEXT NOT NULL, " +
                        "`description` TEXT NOT NULL, " +
                        "`isFirstTask` INTEGER NOT NULL, " +
                        "`includeInReport` INTEGER NOT NULL, " +
                        "`mandatory` INTEGER NOT NULL, " +
                        "`nextTaskKey` TEXT, " +
                        "`taskHandler` TEXT NOT NULL, " +
                        "`taskValue` TEXT, " +
                        "`statusId` TEXT NOT NULL, " +
                        "`workflowId` TEXT NOT NULL DEFAULT '', " +
                        "PRIMARY KEY(`key`))")
            } catch (e: SQLiteException) {
                Logger.e(TAG, "Migration 10 to 11 failed with an exception: $e")
            }
        }
    }

    object MIGRATION_12_13 : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            try {
                // Rows in sub_status, task and workflow are deleted rather than the tables
                // dropped, keeping their schema; all five statements share one try, so if any
                // DELETE fails the state table is not rebuilt.
                db.execSQL("DELETE FROM sub_status")
                db.execSQL("DELETE FROM task")
                db.execSQL("DELETE FROM workflow")
                db.execSQL("DROP TABLE IF EXISTS state")

                // The key (workflowId, statusCode) makes a status code unique within one workflow,
                // while actionLabel and label may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `state` (" +
                        "`actionLabel` TEXT, " +
                        "`label` TEXT, " +
                        "`statusCode` TEXT NOT NULL, " +
                        "`workflowId` TEXT NOT NULL, " +
                        "PRIMARY KEY(`workflowId`, `statusCode`))")
            } catch (e: SQLiteException) {
                Logger.e(TAG, "Migration 12 to 13 failed with an exception: $e")
            }
        }
    }

    private companion object {
        /**
         * Used as the log tag by every logging migration.
         */
        private const val TAG = "Migration"
    }
}
