/*
 * Moves the schema from 2 to 3 by creating the journey_expense table, keyed on id, with no rows
 * copied into it.
 */
package com.lorvarix.driverapp.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_2_3_Impl extends Migration {
  public AppDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Every column is NOT NULL and none has a DEFAULT, so each insert must supply all 28 values or
    // SQLite rejects the row. IF NOT EXISTS lets this step pass when the table already exists.
    db.execSQL("CREATE TABLE IF NOT EXISTS `journey_expense` (`id` TEXT NOT NULL, `assetName` TEXT NOT NULL, `assetRegistration` TEXT NOT NULL, `startAddress` TEXT NOT NULL, `startCoordinate` TEXT NOT NULL, `startOdometer` REAL NOT NULL, `startTime` TEXT NOT NULL, `endAddress` TEXT NOT NULL, `endCoordinate` TEXT NOT NULL, `endOdometer` REAL NOT NULL, `endTime` TEXT NOT NULL, `amendedStartAddressText` TEXT NOT NULL, `amendedStartCoordinate` TEXT NOT NULL, `amendedDistanceKms` REAL NOT NULL, `amendedEndAddressText` TEXT NOT NULL, `amendedEndCoordinate` TEXT NOT NULL, `amendedExpenseFlag` INTEGER NOT NULL, `amendedReason` TEXT NOT NULL, `classification` TEXT NOT NULL, `distanceKms` REAL NOT NULL, `isPrivate` INTEGER NOT NULL, `lastModifiedTime` TEXT NOT NULL, `notes` TEXT NOT NULL, `purposeOfTrip` TEXT NOT NULL, `state` TEXT NOT NULL, `submittedCurrencyCode` TEXT NOT NULL, `submittedRate` REAL NOT NULL, `pendingUpdate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
  }
}
