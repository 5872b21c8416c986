/*
 * Room database at schema version 8 with the Asset and ChargePoint tables. The listed type
 * converters turn fields that are not simple values into column values and back. Room generates
 * the DAO accessors, and all reads and writes of these tables go through those DAOs.
 */
package com.lorvarix.live_events.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import com.lorvarix.live_events.database.converter.ConnectorsTypeConverter
import com.lorvarix.live_events.database.converter.CurrentOdometerConverter
import com.lorvarix.live_events.database.converter.EntrancePositionTypeConverter
import com.lorvarix.live_events.database.converter.LatestEventsTypeConverter
import com.lorvarix.live_events.database.converter.PrimaryFuelSourceConverter
import com.lorvarix.live_events.database.converter.SecondaryFuelSourceConverter
import com.lorvarix.live_events.database.dao.AssetDao
import com.lorvarix.live_events.database.dao.ChargePointDao
import com.lorvarix.live_events.database.entity.Asset
import com.lorvarix.live_events.database.entity.ChargePoint
import com.squareup.moshi.Moshi

/**
 * With exportSchema false, Room writes no schema file for this version.
 */
@Database(entities = [Asset::class, ChargePoint::class], version = 8, exportSchema = false)
@TypeConverters(
    CurrentOdometerConverter::class, PrimaryFuelSourceConverter::class, SecondaryFuelSourceConverter::class,
    LatestEventsTypeConverter::class, ConnectorsTypeConverter::class, EntrancePositionTypeConverter::class
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun assetDao(): AssetDao
    abstract fun chargePointsDao(): ChargePointDao

    companion object {
        /**
         * Shared Moshi instance; it is lateinit, so it must be assigned before any code reads it,
         * or the read throws.
         */
        lateinit var moshi: Moshi

        /**
         * The schema steps 6 to 7 and 7 to 8, kept as written migrations because no exported schema
         * is at hand to derive them from.
         */
        val migrations: Array<Migration>
            get() = arrayOf(AppDatabase_AutoMigration_6_7_Impl(), AppDatabase_AutoMigration_7_8_Impl())
    }
}
