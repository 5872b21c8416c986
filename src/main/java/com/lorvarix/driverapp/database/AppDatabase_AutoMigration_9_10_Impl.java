/*
 * Moves the schema from 9 to 10 by creating four empty workflow tables: workflow, state,
 * sub_status and task. No existing data is copied.
 */
package com.lorvarix.driverapp.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_9_10_Impl extends Migration {
  public AppDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `workflow` (`id` TEXT NOT NULL, `label` TEXT NOT NULL, `savedDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // A state is unique per (workflowId, statusCode), so the same status code can appear once in
    // each workflow.
    db.execSQL("CREATE TABLE IF NOT EXISTS `state` (`actionLabel` TEXT, `statusCode` TEXT NOT NULL, `workflowId` TEXT NOT NULL, PRIMARY KEY(`workflowId`, `statusCode`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `sub_status` (`actionLabel` TEXT NOT NULL, `subStatusId` TEXT NOT NULL, `label` TEXT NOT NULL, `workflowStateId` TEXT NOT NULL, PRIMARY KEY(`subStatusId`, `workflowStateId`))");
    // Keyed on (key, statusId), so one key can appear once under each statusId. The 10 to 11 step
    // later narrows this key to key alone.
    db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`key` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `isFirstTask` INTEGER NOT NULL, `includeInReport` INTEGER NOT NULL, `mandatory` INTEGER NOT NULL, `nextTaskKey` TEXT, `taskHandler` TEXT NOT NULL, `taskValue` TEXT, `statusId` TEXT NOT NULL, PRIMARY KEY(`key`, `statusId`))");
  }
}
