/*
 * Moves the schema from 7 to 8 in two parts. It first adds an empty jobResources table, then
 * rebuilds journey_expense so that submittedRate may hold NULL. SQLite cannot drop a NOT NULL
 * constraint in place, so the table is recreated under a temporary name, every row is copied, the
 * old table is dropped and the new one is renamed into place.
 */
package com.lorvarix.driverapp.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_7_8_Impl extends Migration {
  public AppDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Only id is required here; title and link may be NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `jobResources` (`id` TEXT NOT NULL, `title` TEXT, `link` TEXT, PRIMARY KEY(`id`))");
    // Same column list and key as the existing journey_expense, except that submittedRate no
    // longer carries NOT NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_journey_expense` (`id` TEXT NOT NULL, `assetName` TEXT NOT NULL, `assetRegistration` TEXT NOT NULL, `startAddress` TEXT NOT NULL, `startCoordinate` TEXT NOT NULL, `startOdometer` REAL NOT NULL, `startTime` TEXT NOT NULL, `endAddress` TEXT NOT NULL, `endCoordinate` TEXT NOT NULL, `endOdometer` REAL NOT NULL, `endTime` TEXT NOT NULL, `amendedStartAddressText` TEXT NOT NULL, `amendedStartCoordinate` TEXT NOT NULL, `amendedDistanceKms` REAL NOT NULL, `amendedEndAddressText` TEXT NOT NULL, `amendedEndCoordinate` TEXT NOT NULL, `amendedExpenseFlag` INTEGER NOT NULL, `amendedReason` TEXT NOT NULL, `classification` TEXT NOT NULL, `distanceKms` REAL NOT NULL, `isPrivate` INTEGER NOT NULL, `lastModifiedTime` TEXT NOT NULL, `notes` TEXT NOT NULL, `purposeOfTrip` TEXT NOT NULL, `state` TEXT NOT NULL, `submittedCurrencyCode` TEXT NOT NULL, `submittedRate` REAL, `pendingUpdate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Columns are named in the same order on both sides, so each value lands in the column of the
    // same name. Every old row already meets the looser rule, so no row is rejected.
    db.execSQL("INSERT INTO `_new_journey_expense` (`id`,`assetName`,`assetRegistration`,`startAddress`,`startCoordinate`,`startOdometer`,`startTime`,`endAddress`,`endCoordinate`,`endOdometer`,`endTime`,`amendedStartAddressText`,`amendedStartCoordinate`,`amendedDistanceKms`,`amendedEndAddressText`,`amendedEndCoordinate`,`amendedExpenseFlag`,`amendedReason`,`classification`,`distanceKms`,`isPrivate`,`lastModifiedTime`,`notes`,`purposeOfTrip`,`state`,`submittedCurrencyCode`,`submittedRate`,`pendingUpdate`) SELECT `id`,`assetName`,`assetRegistration`,`startAddress`,`startCoordinate`,`startOdometer`,`startTime`,`endAddress`,`endCoordinate`,`endOdometer`,`endTime`,`amendedStartAddressText`,`amendedStartCoordinate`,`amendedDistanceKms`,`amendedEndAddressText`,`amendedEndCoordinate`,`amendedExpenseFlag`,`amendedReason`,`classification`,`distanceKms`,`isPrivate`,`lastModifiedTime`,`notes`,`purposeOfTrip`,`state`,`submittedCurrencyCode`,`submittedRate`,`pendingUpdate` FROM `journey_expense`");
    // The old table has to be dropped before the rename, because the rename cannot target a name
    // that is still in use.
    db.execSQL("DROP TABLE `journey_expense`");
    db.execSQL("ALTER TABLE `_new_journey_expense` RENAME TO `journey_expense`");
  }
}
