package com.lorvarix.live_events.database

import androidx.room.RoomDatabase
import com.lorvarix.live_events.database.dao.AssetDao
import com.lorvarix.live_events.database.dao.ChargePointDao
import com.squareup.moshi.Moshi

/**
 * Room generates the concrete implementation of this abstract class.
 */
internal abstract class AppDatabase : RoomDatabase() {

    abstract fun assetDao(): AssetDao
    abstract fun chargePointsDao(): ChargePointDao

    companion object {
        /**
         * Shared static Moshi instance; it must be assigned before first use, or reading it
         * throws.
         */
        lateinit var moshi: Moshi
    }
}
