/*
 * Declares the contract for vehicle checklists. It covers loading templates per vehicle, keeping
 * completed checks, submitted checks and photos queued for upload, and deleting them again. The
 * two operations returning AuthResultState report success or failure through that wrapper. Local
 * reads return plain lists, nullable values or Flows. Several reads and deletes are overloaded on
 * how many key fields they take: none, an assetId, or assetId together with template, issue and
 * submission date.
 */
package com.lorvarix.vehiclechecks.repository

import android.content.Context
import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.vehiclechecks.database.entity.AssetWithVehicleCheckTemplates
import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.PhotoIdsToUpload
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.database.entity.SubmittedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplate
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplateWithCheckListsAndIssues
import com.lorvarix.vehiclechecks.model.PhotoResponseDTO
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import kotlinx.coroutines.flow.Flow

interface VehicleCheckListRepository {

    /**
     * The vehicle's templates come wrapped in AuthResultState, so callers must handle a
     * non-success state as well as the list.
     */
    suspend fun updateCheckList(vehicleId: String): AuthResultState<List<VehicleCheckTemplate>>

    suspend fun getSupportedCheckLists(vehicleId: String): AssetWithVehicleCheckTemplates
    suspend fun getCheckList(checkListId: String): VehicleCheckTemplateWithCheckListsAndIssues

    /**
     * Needs an Android Context along with the url, and wraps its result in AuthResultState just
     * like updateCheckList.
     */
    suspend fun uploadPhoto(context: Context, url: String): AuthResultState<PhotoResponseDTO>

    suspend fun getAllCheckLists(): List<AssetWithVehicleCheckTemplates>

    suspend fun getAllCompletedVehicleChecks(assetId: String): List<CompletedVehicleCheck>

    suspend fun getAllPhotosToUpload(): List<PhotosToUpload>

    suspend fun getAllPhotosToUpload(assetId: String): List<PhotosToUpload>

    suspend fun getAllPhotosToUpload(
        assetId: String,
        checkTemplateId: String,
        issueId: String,
        submittedDate: String
    ): List<PhotosToUpload>

    /**
     * The Flow variants let callers observe the stored lists instead of reading them once.
     */
    suspend fun getAllPhotosToUploadAsFlow(): Flow<List<PhotosToUpload>>

    suspend fun getAllPhotoIdsToUpload(): List<PhotoIdsToUpload>

    suspend fun getAllSubmittedChecks(): List<SubmittedVehicleCheck>

    suspend fun getAllSubmittedChecks(assetId: String): List<SubmittedVehicleCheck>

    suspend fun getAllSubmittedChecksAsFlow(): Flow<List<SubmittedVehicleCheck>>

    suspend fun getAllVehicleChecks(): List<VehicleCheckRequestDTO>

    suspend fun getAllVehicleChecks(assetId: String): List<VehicleCheckRequestDTO>


    suspend fun insertPhotosIds(photosIdsToUpload: List<PhotoIdsToUpload>)

    suspend fun insertPhotosForVehicleChecks(photosToUpload: PhotosToUpload)

    /**
     * units and recipients are passed as separate strings beside the request DTO, not inside it.
     */
    suspend fun insertCompletedVehicleCheckList(
        vehicleCheckRequest: VehicleCheckRequestDTO,
        units: String,
        recipients: String
    ): Boolean

    /**
     * The result is nullable, so callers must handle getting no check back.
     */
    suspend fun getLatestCompletedVehicleCheck(): VehicleCheckRequestDTO?

    suspend fun getLatestCompletedVehicleCheck(assetId: String): VehicleCheckRequestDTO?

    suspend fun submitCompletedChecks(vehicleCheckRequest: VehicleCheckRequestDTO): Boolean?

    suspend fun getAllVehicleChecksAsFlow(): Flow<List<VehicleCheckRequestDTO>>

    suspend fun deleteCompletedVehicleChecks(assetId: String)

    /**
     * Deleting a single completed check needs assetId, checkTemplateId and submittedDate together.
     * deleteSubmittedVehicleCheck takes the same three, and deleteUploadedPhotos adds issueId.
     */
    suspend fun deleteCompletedVehicleChecks(assetId: String, checkTemplateId: String, submittedDate: String)

    suspend fun deleteUploadedPhotos(assetId: String, checkTemplateId: String, issueId: String, submittedDate: String)

    /**
     * Photo ids are removed by their path string.
     */
    suspend fun deletePhotoId(photoPath: String)

    suspend fun deleteSubmittedVehicleCheck(assetId: String, checkTemplateId: String, submittedDate: String)

    suspend fun deleteAllCompletedVehicleChecks()

    suspend fun deleteAllSubmittedVehicleChecks()

    suspend fun clearAllStoredPhotosToUpload()

}
