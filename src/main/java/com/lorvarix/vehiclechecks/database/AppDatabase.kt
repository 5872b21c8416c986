/*
 * Defines the Room database that stores vehicles and assets, check templates, checklists and
 * issues, completed and submitted checks, pending photo uploads and open defects, and exposes the
 * three DAOs that Room generates. Columns holding lists or nested objects go through the
 * registered type converters. Every one of those converters except CheckResultConverter reads the
 * shared Moshi instance from the companion object, so that instance must be assigned before the
 * first query or insert touches such a column.
 */
package com.lorvarix.vehiclechecks.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.lorvarix.vehiclechecks.database.converters.CheckRequestConverter
import com.lorvarix.vehiclechecks.database.converters.CheckResultConverter
import com.lorvarix.vehiclechecks.database.converters.DefectsItemDetailsConverter
import com.lorvarix.vehiclechecks.database.converters.DefectsItemHistoryConverter
import com.lorvarix.vehiclechecks.database.converters.DefectsRequestConverter
import com.lorvarix.vehiclechecks.database.converters.IssueNotesRequiredConverter
import com.lorvarix.vehiclechecks.database.converters.IssuePhotoRequiredConverter
import com.lorvarix.vehiclechecks.database.converters.IssueRequestConverter
import com.lorvarix.vehiclechecks.database.converters.StringListConverter
import com.lorvarix.vehiclechecks.database.dao.CheckListDao
import com.lorvarix.vehiclechecks.database.dao.OpenDefectsDao
import com.lorvarix.vehiclechecks.database.dao.VchAssetDao
import com.lorvarix.vehiclechecks.database.entity.Asset
import com.lorvarix.vehiclechecks.database.entity.AssetCrossRef
import com.lorvarix.vehiclechecks.database.entity.CheckList
import com.lorvarix.vehiclechecks.database.entity.CheckListCrossRef
import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.Issue
import com.lorvarix.vehiclechecks.database.entity.OpenDefect
import com.lorvarix.vehiclechecks.database.entity.PhotoIdsToUpload
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.database.entity.SubmittedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.Vehicle
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplate
import com.squareup.moshi.Moshi

/**
 * When the version number is raised, the builder needs a Migration for each step from older
 * on-device versions, or Room fails to open an older file. With exportSchema false, Room writes no
 * schema JSON.
 */
@Database(
    entities = [Asset::class, Vehicle::class, AssetCrossRef::class, VehicleCheckTemplate::class, CheckList::class,
        Issue::class, CheckListCrossRef::class, CompletedVehicleCheck::class, SubmittedVehicleCheck::class,
        PhotosToUpload::class, PhotoIdsToUpload::class, OpenDefect::class],
    version = 11,
    exportSchema = false
)
@TypeConverters(
    CheckRequestConverter::class, CheckResultConverter::class, DefectsItemDetailsConverter::class,
    DefectsItemHistoryConverter::class, DefectsRequestConverter::class, IssueNotesRequiredConverter::class,
    IssuePhotoRequiredConverter::class, IssueRequestConverter::class, StringListConverter::class
)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * This must be set once at startup, before Room calls any JSON converter; reading it while
         * unset throws UninitializedPropertyAccessException. It lives in the companion object, so
         * every database instance shares it.
         */
        lateinit var moshi: Moshi
    }

    /**
     * Room generates the body of each abstract DAO getter.
     */
    abstract fun checkListDao(): CheckListDao

    abstract fun defectsDao(): OpenDefectsDao

    abstract fun assetDao(): VchAssetDao
}
