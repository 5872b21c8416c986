/*
 * Holds the Room Migration steps that move an on-device database forward from older schema
 * versions. Room runs the steps that apply in ascending order; for example, a file at version 6
 * gets 6→7, then 7→8, then 8→9 before any later step. Steps that only add nullable columns keep
 * existing rows. The 6→7 and 7→8 steps drop and recreate vehicle_checks, checklists and issue,
 * which discards every row stored in those tables.
 */
package com.lorvarix.vehiclechecks.database

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migrations {
    /**
     * Room applies this step only to a file currently at version 5.
     */
    object MIGRATION_5_6 : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // ADD COLUMN without a default leaves the new columns NULL in existing rows, so the
            // matching entity fields must accept null.
            database.execSQL("ALTER TABLE completed_checks ADD COLUMN recipient TEXT")
            database.execSQL("ALTER TABLE completed_checks ADD COLUMN units TEXT")
        }
    }

    object MIGRATION_6_7 : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            Log.d("MIGRATION_6_7", "dropping tables vehicle_checks, checklists and issue")
            // DROP TABLE without IF EXISTS throws if the table is absent, which aborts the
            // migration.
            database.execSQL("DROP TABLE vehicle_checks")
            // Column names, types, NOT NULL flags and primary key must match exactly what Room
            // derives from the entity, or Room's schema check after migration fails.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `vehicle_checks` (`vehicleCheckListId` TEXT NOT NULL, " +
                        "`checkListType` TEXT, `createdBy` TEXT, `customerId` TEXT, `checkListDefault` INTEGER, " +
                        "`lastModifiedDate` TEXT, `minimumDuration` TEXT, `name` TEXT, `notes` TEXT, " +
                        "`vehicleType` TEXT, PRIMARY KEY(`vehicleCheckListId`))"
            )

            database.execSQL("DROP TABLE checklists")
            // The composite key lets the same checkListId appear once for each
            // vehicleCheckListCreatorId.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `checklists` (`checkListId` TEXT NOT NULL, " +
                        "`topic` TEXT, `vehicleCheckListCreatorId` TEXT NOT NULL, " +
                        "PRIMARY KEY(`checkListId`, `vehicleCheckListCreatorId`))"
            )

            database.execSQL("DROP TABLE issue")
            // As with checklists, an issueId may repeat across different values of
            // checkListIssueCreatorId.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `issue` (`description` TEXT, `issueId` TEXT NOT NULL, " +
                        "`name` TEXT, `priority` TEXT, `type` TEXT, `checkListIssueCreatorId` TEXT NOT NULL, " +
                        "PRIMARY KEY(`issueId`, `checkListIssueCreatorId`))"
            )
        }
    }

    object MIGRATION_7_8 : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            Log.d("MIGRATION_7_8", "dropping tables vehicle_checks, checklists and issue")
            database.execSQL("DROP TABLE vehicle_checks")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `vehicle_checks` (`vehicleCheckListId` TEXT NOT NULL, " +
                        "`checkListType` TEXT, `createdBy` TEXT, `customerId` TEXT, `checkListDefault` INTEGER, " +
                        "`lastModifiedDate` TEXT, `minimumDuration` TEXT, `name` TEXT, `notes` TEXT, " +
                        "`vehicleType` TEXT, PRIMARY KEY(`vehicleCheckListId`))"
            )

            database.execSQL("DROP TABLE checklists")
            // checkListAndTemplateId is NOT NULL with no default, which SQLite's ADD COLUMN cannot
            // add to a table, so the table is recreated instead of altered.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `checklists` (`checkListId` TEXT NOT NULL, " +
                        "`topic` TEXT, `vehicleCheckListCreatorId` TEXT NOT NULL, " +
                        "`checkListAndTemplateId` TEXT NOT NULL, " +
                        "PRIMARY KEY(`checkListId`, `vehicleCheckListCreatorId`))"
            )

            database.execSQL("DROP TABLE issue")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `issue` (`description` TEXT, `issueId` TEXT NOT NULL, " +
                        "`name` TEXT, `priority` TEXT, `type` TEXT, `checkListIssueCreatorId` TEXT NOT NULL, " +
                        "PRIMARY KEY(`issueId`, `checkListIssueCreatorId`))"
            )
        }
    }

    object MIGRATION_8_9 : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            Log.d("MIGRATION_8_9", "Altering tables completed_checks")
            // Rows saved before version 9 read back with a NULL targetDuration.
            database.execSQL("ALTER TABLE completed_checks ADD COLUMN targetDuration TEXT")
        }
    }

    object MIGRATION_10_11 : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            Log.d("MIGRATION_10_11", "Adding Optional Fields for table issue")
            // Existing issue rows get NULL in both new columns.
            database.execSQL("ALTER TABLE issue ADD COLUMN photo TEXT")
            database.execSQL("ALTER TABLE issue ADD COLUMN notes TEXT")
        }
    }
}
