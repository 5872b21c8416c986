package com.lorvarix.vehiclechecks.publicapi

import android.content.Context

import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.PhotoIdsToUpload
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.database.entity.SubmittedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplateWithCheckListsAndIssues
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import com.lorvarix.vehiclechecks.model.VehicleCheckTemplateSummary
import com.lorvarix.vehiclechecks.utils.VCHResultState

import kotlinx.coroutines.flow.Flow

/**
 * All members suspend, including the Flow getters, so each must be called from a coroutine even
 * just to obtain the Flow.
 */
interface VehicleCheckListTemplate {

    // Photo functionality
    suspend fun uploadPhotoForVehicleCheck(context: Context, photoId: String): VCHResultState<String>

    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun uploadPhotosForVehicleCheck(context: Context, photoIds: Array<String>, issueId: String): List<String>?

    suspend fun getAllPhotosToUpload(): List<PhotosToUpload>

    /**
     * Return the stored photos to upload for a vehicle
     */
    suspend fun getAllPhotosToUpload(assetId: String): List<PhotosToUpload>

    /**
     * Flow - monitor the list of stored photos to upload
     */
    suspend fun getAllPhotosToUploadAsFlow(): Flow<List<PhotosToUpload>>

    /**
     * deleteUploadedPhotos takes these same assetId, checkTemplateId, submittedDate and issueId
     * values, so keep the exact strings, including submittedDate, to target these photos later.
     */
    suspend fun storePhotosForVehicleCheck(assetId: String, checkTemplateId: String, submittedDate: String, issueId: String, photoIds: List<String>, photoUUIds: List<PhotoIdsToUpload>)

    suspend fun getAllPhotoIdsToUpload(): List<PhotoIdsToUpload>

    /**
     * Takes no key, so it is not scoped to one vehicle or check.
     */
    suspend fun clearAllStoredPhotosToUpload()

    /**
     * Parameter order differs from storePhotosForVehicleCheck: issueId comes before submittedDate
     * here, and since both are String a swap still compiles.
     */
    suspend fun deleteUploadedPhotos(assetId: String,
                                     checkTemplateId: String,
                                     issueId: String, submittedDate: String)

    /**
     * Flow - monitor the list of successfully submitted checks
     */
    suspend fun getAllSubmittedChecksAsFlow(): Flow<List<SubmittedVehicleCheck>>

    /**
     * Return a List of the successfully submitted checks
     */
    suspend fun getAllSubmittedChecks(): List<SubmittedVehicleCheck>

    /**
     * Flow - monitor the offline list of checks to be submitted
     */
    suspend fun getAllVehicleChecksAsFlow(): Flow<List<VehicleCheckRequestDTO>>

    /**
     * Return the offline list of checks to be submitted
     */
    suspend fun getAllVehicleChecks(): List<VehicleCheckRequestDTO>

    /**
     * Returns the VehicleCheckRequestDTO for the last check
     */
    suspend fun getLatestVehicleCheck(): VehicleCheckRequestDTO?

    /**
     * Returns the all VCH submissions for a given assetId
     */
    suspend fun getAllSubmittedChecks(assetId: String): List<SubmittedVehicleCheck>

    /**
     * Returns the all VCH verifications for a given assetId
     */
    suspend fun getAllCompletedVehicleChecks(assetId: String): List<CompletedVehicleCheck>

    /**
     * Returns the VehicleCheckRequestDTO for the last check for an asset
     */
    suspend fun getLatestVehicleCheck(assetId: String): VehicleCheckRequestDTO?

    /**
     * Return the offline list of checks to be submitted for a vehicle
     */
    suspend fun getAllVehicleChecks(assetId: String): List<VehicleCheckRequestDTO>

    /**
     * Add the vehicle check list with responses to the database to be processed later
     *
     * @param[vehicleCheckRequest] contains the vehicle check request data transfer object
     * @param[units] the measurement units
     * @param[recipient] the recipient
     */
    suspend fun insertCompletedVehicleCheckList(vehicleCheckRequest: VehicleCheckRequestDTO,
                                                units: String,
                                                recipient: String): Boolean

    /**
     * Submit the completed vehicle check requests to the API
     */
    suspend fun submitCompletedChecks(vehicleCheckRequest: VehicleCheckRequestDTO): Boolean?

    /*
    * Update the Vehicle Check Templates(check lists) for the user selected asset
    * @param[vehicleId] the selected asset id
     */
    suspend fun updateCheckListsForVehicle(vehicleId: String): Boolean

    suspend fun getCheckList(checkListId: String): VehicleCheckTemplateWithCheckListsAndIssues?

    suspend fun getSummaryForCheckList(checkListId: String): VehicleCheckTemplateSummary?

    suspend fun clearCheckListData()

    /**
     * Keys are three Strings in the order assetId, checkTemplateId, submittedDate, the same as
     * deleteSubmittedVehicleCheck; swapped arguments still compile.
     */
    suspend fun deleteCompletedVehicleChecks(assetId: String,
                                             checkTemplateId: String,
                                             submittedDate: String)

    suspend fun getAllCheckLists(): List<VehicleCheckTemplateWithCheckListsAndIssues>

    suspend fun deleteSubmittedVehicleCheck(assetId: String,
                                            checkTemplateId: String,
                                            submittedDate: String)

    suspend fun getSupportedCheckListIds(vehicleId: String): List<String>

    suspend fun getSupportedCheckLists(vehicleId: String): List<VehicleCheckTemplateWithCheckListsAndIssues>

    suspend fun deleteAllCompletedVehicleChecks()

    suspend fun deleteAllSubmittedVehicleChecks()

    /**
     * This overload takes only assetId, so unlike the three-key version it cannot select a single
     * submission.
     */
    suspend fun deleteCompletedVehicleChecks(assetId: String)
}
