/*
 * Moves the schema from 13 to 14 by adding two empty tables, job_type and job_type_resource, and
 * leaves every existing table and row untouched.
 */
package com.lorvarix.driverapp.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_13_14_Impl extends Migration {
  public AppDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `job_type` (`id` TEXT NOT NULL, `label` TEXT, `description` TEXT, `global` INTEGER, `used` INTEGER, `disabled` INTEGER, `key` TEXT, `earliestStartTime` INTEGER, `latestStartTime` INTEGER, `duration` TEXT, `notes` TEXT, `sendJobReportOnCompletion` INTEGER, `resources` TEXT, PRIMARY KEY(`id`))");
    // Keyed on (jobTypeId, name), so a resource name only has to be unique within one job type.
    db.execSQL("CREATE TABLE IF NOT EXISTS `job_type_resource` (`name` TEXT NOT NULL, `fileType` TEXT, `storageUrl` TEXT, `uploadUrl` TEXT, `status` TEXT, `jobTypeId` TEXT NOT NULL, PRIMARY KEY(`jobTypeId`, `name`))");
  }
}
