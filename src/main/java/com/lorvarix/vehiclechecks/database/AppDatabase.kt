package com.lorvarix.vehiclechecks.database

import androidx.room.RoomDatabase
import com.lorvarix.vehiclechecks.database.dao.CheckListDao
import com.lorvarix.vehiclechecks.database.dao.OpenDefectsDao
import com.lorvarix.vehiclechecks.database.dao.VchAssetDao
import com.squareup.moshi.Moshi

abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * Every JSON type converter reads this. It must be assigned before any converted column is
         * read or written, or UninitializedPropertyAccessException is thrown.
         */
        lateinit var moshi: Moshi
    }

    abstract fun checkListDao(): CheckListDao

    abstract fun defectsDao(): OpenDefectsDao

    abstract fun assetDao(): VchAssetDao
}
