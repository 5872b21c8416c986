/*
 * Moves the schema from 1 to 2 by adding a nullable registration column to assets_usage. Existing
 * rows get NULL in it, and no data is copied.
 */
package com.lorvarix.driverapp.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_1_2_Impl extends Migration {
  public AppDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `assets_usage` ADD COLUMN `registration` TEXT DEFAULT NULL");
  }
}
