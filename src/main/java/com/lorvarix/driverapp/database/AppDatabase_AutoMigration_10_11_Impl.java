/*
 * Moves the database from schema 10 to 11 by rebuilding the sub_status and task tables. SQLite
 * cannot change keys or constraints in place, so each table is created under a temporary name, its
 * rows are copied, the old table is dropped and the new one is renamed into place. After both
 * rebuilds, the RenameOldColumn spec's onPostMigrate hook runs on the same database.
 */
package com.lorvarix.driverapp.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_10_11_Impl extends Migration {
  // Spec instance whose onPostMigrate hook runs last, once both tables have their final names.
  private final AutoMigrationSpec callback = new AppDatabase.RenameOldColumn();

  public AppDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_sub_status` (`actionLabel` TEXT NOT NULL, `subStatusId` TEXT NOT NULL, `label` TEXT NOT NULL, `statusCode` TEXT NOT NULL DEFAULT '', `workflowId` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`subStatusId`, `workflowId`))");
    // Each row's workflowStateId value is copied into workflowId. statusCode is not listed, so
    // every copied row takes that column's default of ''.
    db.execSQL("INSERT INTO `_new_sub_status` (`actionLabel`,`subStatusId`,`label`,`workflowId`) SELECT `actionLabel`,`subStatusId`,`label`,`workflowStateId` FROM `sub_status`");
    db.execSQL("DROP TABLE `sub_status`");
    db.execSQL("ALTER TABLE `_new_sub_status` RENAME TO `sub_status`");
    // The primary key here is key alone, so source rows that share a key make the copy below fail
    // with a constraint error.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_task` (`key` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `isFirstTask` INTEGER NOT NULL, `includeInReport` INTEGER NOT NULL, `mandatory` INTEGER NOT NULL, `nextTaskKey` TEXT, `taskHandler` TEXT NOT NULL, `taskValue` TEXT, `statusId` TEXT NOT NULL, PRIMARY KEY(`key`))");
    db.execSQL("INSERT INTO `_new_task` (`key`,`title`,`description`,`isFirstTask`,`includeInReport`,`mandatory`,`nextTaskKey`,`taskHandler`,`taskValue`,`statusId`) SELECT `key`,`title`,`description`,`isFirstTask`,`includeInReport`,`mandatory`,`nextTaskKey`,`taskHandler`,`taskValue`,`statusId` FROM `task`");
    db.execSQL("DROP TABLE `task`");
    db.execSQL("ALTER TABLE `_new_task` RENAME TO `task`");
    // This runs after both renames so the hook sees the tables under their final names.
    callback.onPostMigrate(db);
  }
}
