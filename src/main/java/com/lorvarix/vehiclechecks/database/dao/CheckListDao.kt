/*
 * Room DAO for the local cache of assets, their check templates, checklists and issues, and for
 * queued submitted checks, completed checks and photos waiting to be uploaded. Assets reach
 * templates only through AssetCrossRef rows, and the prune queries cascade on that link. Stale
 * AssetCrossRef rows go first, then assets without links, then templates and checklists whose
 * template id is no longer in AssetCrossRef. Issues are pruned last, against CheckListCrossRef.
 * Running a prune before the one it depends on leaves orphans until the next pass.
 */
package com.lorvarix.vehiclechecks.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.lorvarix.vehiclechecks.database.entity.AssetCrossRef
import com.lorvarix.vehiclechecks.database.entity.AssetWithVehicleCheckTemplates
import com.lorvarix.vehiclechecks.database.entity.CheckList
import com.lorvarix.vehiclechecks.database.entity.CheckListWithIssues
import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.Issue
import com.lorvarix.vehiclechecks.database.entity.PhotoIdsToUpload
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.database.entity.SubmittedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.Vehicle
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplate
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplateWithCheckListsAndIssues
import kotlinx.coroutines.flow.Flow

/**
 * IGNORE inserts return -1 for each row skipped because its key already exists, so existing cached
 * rows are not overwritten by these inserts.
 */
@Dao
interface CheckListDao {
    //region Assets
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAsset(vehicle: Vehicle): Long

    /**
     * Removes every asset row but leaves AssetCrossRef links in place; returns the number of rows
     * deleted.
     */
    @Query("DELETE FROM assets")
    suspend fun clearAsset(): Int

    /**
     * The key is the (id, vehicleCheckListId) pair, so inserting an existing pair replaces it
     * rather than creating a duplicate link.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(join: AssetCrossRef): Long

    /**
     * Transaction keeps the asset rows and their related templates, loaded by separate queries,
     * consistent with each other.
     */
    @Transaction
    @Query("SELECT * FROM assets")
    suspend fun getAllAssetsWithTemplates(): List<AssetWithVehicleCheckTemplates>

    /**
     * Loads one asset by id together with its templates, inside one transaction.
     */
    @Transaction
    @Query("SELECT * FROM assets WHERE id = :vehicleId")
    suspend fun getAssetWithTemplates(vehicleId: String): AssetWithVehicleCheckTemplates

    /**
     * Drops only the links of the given asset whose template is absent from templatesId. Example:
     * asset A linked to T1, T2 and T3 with templatesId [T1, T3] removes only (A, T2); an empty
     * list removes all of A's links.
     */
    @Query("DELETE FROM AssetCrossRef WHERE id = :assetId AND vehicleCheckListId NOT IN (:templatesId)")
    suspend fun clearAssetWithNoTemplates(assetId: String, templatesId: List<String>): Int

    /**
     * Must run after the AssetCrossRef rows are pruned, since an asset counts as unused only once
     * none of its links remain.
     */
    @Query("DELETE FROM assets WHERE id NOT IN (SELECT id FROM AssetCrossRef)")
    suspend fun clearAllAssetWithNoTemplates(): Int
    //endregion

    //region CheckLists

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCheckLists(vehicle: List<CheckList>): List<Long>

    /**
     * Deletes checklists whose vehicleCheckListCreatorId no longer matches any template linked in
     * AssetCrossRef; returns the deleted count.
     */
    @Query("DELETE FROM checklists WHERE vehicleCheckListCreatorId NOT IN (SELECT vehicleCheckListId FROM AssetCrossRef)")
    suspend fun clearCheckLists(): Int

    /**
     * Loads one checklist and its issues in one transaction.
     */
    @Transaction
    @Query("SELECT * FROM checklists WHERE checkListId = :checkListId")
    suspend fun getCheckList(checkListId: String): CheckListWithIssues

    //endregion

    //region Issues

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIssues(vehicle: List<Issue>): List<Long>

    /**
     * Keeps only issues still referenced from CheckListCrossRef, so it belongs after the checklist
     * pruning.
     */
    @Query("DELETE FROM issue WHERE issueId NOT IN (SELECT issueId FROM CheckListCrossRef)")
    suspend fun clearIssues(): Int

    //endregion

    //region Templates

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertVehicleChecks(vehicle: List<VehicleCheckTemplate>): List<Long>

    /**
     * Removes templates that no asset links to any more.
     */
    @Query(
        "DELETE FROM vehicle_checks WHERE vehicleCheckListId NOT IN (SELECT vehicleCheckListId FROM AssetCrossRef)"
    )
    /**
     * Returns how many templates were deleted.
     */
    suspend fun clearTemplates(): Int

    /**
     * Despite the parameter name, this matches the template id, not an asset id.
     */
    @Transaction
    @Query("SELECT * FROM vehicle_checks WHERE vehicleCheckListId = :vehicleId")
    suspend fun getTemplateWithCheckLists(vehicleId: String): VehicleCheckTemplateWithCheckListsAndIssues

    //endregion

    //region Submitted Checks

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubmittedChecks(submittedVehicleCheck: SubmittedVehicleCheck): Long

    /**
     * Returns every queued submitted check, for all assets.
     */
    @Transaction
    @Query("SELECT * FROM submittedVehicleChecks")
    suspend fun getAllSubmittedChecks(): List<SubmittedVehicleCheck>

    /**
     * Queued submitted checks for one asset only.
     */
    @Transaction
    @Query("SELECT * FROM submittedVehicleChecks WHERE assetId = :assetId")
    suspend fun getSubmittedChecks(assetId: String): List<SubmittedVehicleCheck>

    /**
     * The Flow emits again whenever the submittedVehicleChecks table changes.
     */
    @Transaction
    @Query("SELECT * FROM submittedVehicleChecks")
    fun getSubmittedChecksAsFlow(): Flow<List<SubmittedVehicleCheck>>

    /**
     * The three columns together pick one submission; submittedDate is compared as text, so it
     * must match the stored string exactly.
     */
    @Query("DELETE FROM submittedVehicleChecks WHERE assetId = :assetId AND checkTemplateId = :checkTemplateId AND submittedDate = :submittedDate")
    suspend fun clearSubmittedCheck(assetId: String, checkTemplateId: String, submittedDate: String);

    /**
     * Empties the whole queue and returns the number of rows removed.
     */
    @Query("DELETE FROM submittedVehicleChecks")
    suspend fun clearAllSubmittedChecks(): Int
    //endregion

    //region Good Completed Checks

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCompletedChecks(completedVehicleCheck: CompletedVehicleCheck): Long

    /**
     * Unordered, unlike the other completed-check reads.
     */
    @Transaction
    @Query("SELECT * FROM completed_checks")
    suspend fun getAllCompletedChecks(): List<CompletedVehicleCheck>

    /**
     * Newest first, but only as far as the stored submittedDate text sorts in time order.
     */
    @Transaction
    @Query("SELECT * FROM completed_checks WHERE assetId = :assetId order by submittedDate desc")
    suspend fun getAllCompletedCheck(assetId: String): List<CompletedVehicleCheck>

    /**
     * Re-emits the full, date-descending list on every change to completed_checks.
     */
    @Transaction
    @Query("SELECT * FROM completed_checks order by submittedDate desc")
    fun getAllCompletedCheckAsFlow(): Flow<List<CompletedVehicleCheck>>

    /**
     * At most 30 rows, the latest for this asset.
     */
    @Transaction
    @Query("SELECT * FROM completed_checks WHERE assetId = :assetId order by submittedDate desc limit 30")
    suspend fun getLatestCompletedChecks(assetId: String): List<CompletedVehicleCheck>

    /**
     * Overload without an asset filter: the latest 30 across all assets.
     */
    @Transaction
    @Query("SELECT * FROM completed_checks order by submittedDate desc limit 30")
    suspend fun getLatestCompletedChecks(): List<CompletedVehicleCheck>

    /**
     * Returns the number of completed checks deleted.
     */
    @Query("DELETE FROM completed_checks")
    suspend fun clearAllCompletedChecks(): Int

    /**
     * Same three-column key as clearSubmittedCheck, applied to the completed table.
     */
    @Query("DELETE FROM completed_checks WHERE assetId = :assetId AND checkTemplateId = :checkTemplateId AND submittedDate = :submittedDate")
    suspend fun clearCompletedCheck(assetId: String, checkTemplateId: String, submittedDate: String);

    /**
     * Deletes all completed checks of one asset.
     */
    @Query("DELETE FROM completed_checks WHERE assetId = :assetId")
    suspend fun clearCompletedChecks(assetId: String)

    //endregion

    //region Photos IDs to upload

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPhotosIdsToUpload(photosIdsToUpload: List<PhotoIdsToUpload>): List<Long>

    /**
     * Every photo id still pending upload.
     */
    @Transaction
    @Query("SELECT * FROM photoIdsToUpload")
    suspend fun getAllPhotosIdsToUpLoad(): List<PhotoIdsToUpload>

    /**
     * Looks up the pending photo id entry for a file path.
     */
    @Transaction
    @Query("SELECT * FROM photoIdsToUpload WHERE path = :path")
    suspend fun getPhotoIdForPath(path: String): PhotoIdsToUpload

    /**
     * Matches on path. The next query removes the same kind of record by uuid instead.
     */
    @Query("DELETE FROM photoIdsToUpload WHERE path = :path")
    suspend fun clearPhotoId(path: String)

    /**
     * Deletes entries whose uuid matches.
     */
    @Query("DELETE FROM photoIdsToUpload WHERE uuid = :uuid")
    suspend fun clearPhotoIdFromUUID(uuid: String)

    /**
     * Empties the pending photo id table.
     */
    @Query("DELETE FROM photoIdsToUpload")
    suspend fun clearAllPhotoIds()

    //endregion

    //region Photos to Upload

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPhotosToUpload(photosToUpload: PhotosToUpload): Long

    /**
     * All photos waiting for upload.
     */
    @Transaction
    @Query("SELECT * FROM photos")
    suspend fun getAllPhotosToUpLoad(): List<PhotosToUpload>

    /**
     * Emits the full photo list again each time the photos table changes.
     */
    @Transaction
    @Query("SELECT * FROM photos")
    fun getAllPhotosToUpLoadAsFlow(): Flow<List<PhotosToUpload>>

    /**
     * Photos of one asset only.
     */
    @Transaction
    @Query("SELECT * FROM photos WHERE assetId = :assetId")
    suspend fun getAllPhotosToUpLoad(assetId: String): List<PhotosToUpload>

    /**
     * Matches on four columns, the same ones clearPhotosToUpload uses, so a caller can read one
     * issue's photos and then delete exactly that set.
     */
    @Transaction
    @Query("SELECT * FROM photos WHERE assetId = :assetId AND checkTemplateId = :checkTemplateId AND issueId = :issueId AND submittedDate = :submittedDate")
    suspend fun getAllPhotosToUpLoad(
        assetId: String,
        checkTemplateId: String,
        issueId: String,
        submittedDate: String
    ): List<PhotosToUpload>

    /**
     * Deletes only the photos matching all four values.
     */
    @Query("DELETE FROM photos WHERE assetId = :assetId AND checkTemplateId = :checkTemplateId AND issueId = :issueId AND submittedDate = :submittedDate")
    suspend fun clearPhotosToUpload(
        assetId: String,
        checkTemplateId: String,
        issueId: String,
        submittedDate: String
    )

    /**
     * Removes every queued photo.
     */
    @Query("DELETE FROM photos")
    suspend fun clearAllPhotosToUpload()

    //endregion
}
