/*
 * Upgrades the database schema from version 6 to 7 by rebuilding the asset table with an added,
 * nullable latestEvents TEXT column. migrate creates the new table under a temporary name, copies
 * every existing column across, drops the old table and renames the new one into its place. The
 * steps must run in that order.
 */
package com.lorvarix.live_events.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_6_7_Impl extends Migration {
  public AppDatabase_AutoMigration_6_7_Impl() {
    // Room chooses this migration when an upgrade path passes from version 6 to version 7.
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_asset` (`assetId` TEXT NOT NULL, `registration` TEXT, `name` TEXT, `groupName` TEXT, `groupId` TEXT, `make` TEXT, `model` TEXT, `status` TEXT, `type` TEXT, `heading` REAL, `longitude` REAL, `latitude` REAL, `formattedAddress` TEXT, `eventType` TEXT, `speed` REAL, `date` TEXT, `privacy` INTEGER, `moved` TEXT, `energyType` TEXT, `electricRangeKm` REAL, `electricRangeKmEstimated` INTEGER, `electricBatteryLevelPercent` REAL, `electricBatteryLevelPercentEstimated` INTEGER, `electricCharging` INTEGER, `electricChargingTimeRemainingMins` REAL, `locationName` TEXT, `assignedVehicleType` TEXT, `currentOdometer` TEXT, `primaryFuelSource` TEXT, `secondaryFuelSource` TEXT, `engineTotalHoursType` TEXT, `engineTotalHours` REAL, `latestEvents` TEXT, PRIMARY KEY(`assetId`))");
    // latestEvents is left out of both column lists because the old table has no such column, so
    // every copied row gets NULL there.
    db.execSQL("INSERT INTO `_new_asset` (`assetId`,`registration`,`name`,`groupName`,`groupId`,`make`,`model`,`status`,`type`,`heading`,`longitude`,`latitude`,`formattedAddress`,`eventType`,`speed`,`date`,`privacy`,`moved`,`energyType`,`electricRangeKm`,`electricRangeKmEstimated`,`electricBatteryLevelPercent`,`electricBatteryLevelPercentEstimated`,`electricCharging`,`electricChargingTimeRemainingMins`,`locationName`,`assignedVehicleType`,`currentOdometer`,`primaryFuelSource`,`secondaryFuelSource`,`engineTotalHoursType`,`engineTotalHours`) SELECT `assetId`,`registration`,`name`,`groupName`,`groupId`,`make`,`model`,`status`,`type`,`heading`,`longitude`,`latitude`,`formattedAddress`,`eventType`,`speed`,`date`,`privacy`,`moved`,`energyType`,`electricRangeKm`,`electricRangeKmEstimated`,`electricBatteryLevelPercent`,`electricBatteryLevelPercentEstimated`,`electricCharging`,`electricChargingTimeRemainingMins`,`locationName`,`assignedVehicleType`,`currentOdometer`,`primaryFuelSource`,`secondaryFuelSource`,`engineTotalHoursType`,`engineTotalHours` FROM `asset`");
    // Dropping comes only after the copy, since rows still in asset would otherwise be lost, and
    // it frees the name for the rename below.
    db.execSQL("DROP TABLE `asset`");
    db.execSQL("ALTER TABLE `_new_asset` RENAME TO `asset`");
  }
}
