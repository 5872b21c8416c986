/*
 * Upgrades the database schema from version 7 to 8 by rebuilding the asset table so that
 * latestEvents becomes NOT NULL. migrate creates the stricter table under a temporary name, fills
 * NULLs in the old table, copies every column including latestEvents, drops the old table and
 * renames the new one. SQLite's ALTER TABLE cannot add NOT NULL to an existing column, so the
 * table has to be rebuilt rather than altered.
 */
package com.lorvarix.live_events.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_7_8_Impl extends Migration {
  public AppDatabase_AutoMigration_7_8_Impl() {
    // Room chooses this migration when an upgrade path passes from version 7 to version 8.
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The schema matches the version 7 table column for column, except that latestEvents is
    // declared NOT NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_asset` (`assetId` TEXT NOT NULL, `registration` TEXT, `name` TEXT, `groupName` TEXT, `groupId` TEXT, `make` TEXT, `model` TEXT, `status` TEXT, `type` TEXT, `heading` REAL, `longitude` REAL, `latitude` REAL, `formattedAddress` TEXT, `eventType` TEXT, `speed` REAL, `date` TEXT, `privacy` INTEGER, `moved` TEXT, `energyType` TEXT, `electricRangeKm` REAL, `electricRangeKmEstimated` INTEGER, `electricBatteryLevelPercent` REAL, `electricBatteryLevelPercentEstimated` INTEGER, `electricCharging` INTEGER, `electricChargingTimeRemainingMins` REAL, `locationName` TEXT, `assignedVehicleType` TEXT, `currentOdometer` TEXT, `primaryFuelSource` TEXT, `secondaryFuelSource` TEXT, `engineTotalHoursType` TEXT, `engineTotalHours` REAL, `latestEvents` TEXT NOT NULL, PRIMARY KEY(`assetId`))");
    // Version 6 to 7 left latestEvents NULL in every copied row; those get the empty list the
    // entity defaults to, so the NOT NULL column below takes them.
    db.execSQL("UPDATE `asset` SET `latestEvents` = ? WHERE `latestEvents` IS NULL", new Object[]{"[]"});
    // Any NULL latestEvents reaching this copy would break the new constraint and make the
    // statement fail, which is why the update must come before it.
    db.execSQL("INSERT INTO `_new_asset` (`assetId`,`registration`,`name`,`groupName`,`groupId`,`make`,`model`,`status`,`type`,`heading`,`longitude`,`latitude`,`formattedAddress`,`eventType`,`speed`,`date`,`privacy`,`moved`,`energyType`,`electricRangeKm`,`electricRangeKmEstimated`,`electricBatteryLevelPercent`,`electricBatteryLevelPercentEstimated`,`electricCharging`,`electricChargingTimeRemainingMins`,`locationName`,`assignedVehicleType`,`currentOdometer`,`primaryFuelSource`,`secondaryFuelSource`,`engineTotalHoursType`,`engineTotalHours`,`latestEvents`) SELECT `assetId`,`registration`,`name`,`groupName`,`groupId`,`make`,`model`,`status`,`type`,`heading`,`longitude`,`latitude`,`formattedAddress`,`eventType`,`speed`,`date`,`privacy`,`moved`,`energyType`,`electricRangeKm`,`electricRangeKmEstimated`,`electricBatteryLevelPercent`,`electricBatteryLevelPercentEstimated`,`electricCharging`,`electricChargingTimeRemainingMins`,`locationName`,`assignedVehicleType`,`currentOdometer`,`primaryFuelSource`,`secondaryFuelSource`,`engineTotalHoursType`,`engineTotalHours`,`latestEvents` FROM `asset`");
    db.execSQL("DROP TABLE `asset`");
    // Renaming last gives the rebuilt table the asset name once the old table no longer holds it.
    db.execSQL("ALTER TABLE `_new_asset` RENAME TO `asset`");
  }
}
