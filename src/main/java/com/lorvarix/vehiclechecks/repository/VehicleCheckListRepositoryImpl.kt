/*
 * Keeps vehicle checklist data in step between the remote checks API and the local database, and
 * answers all reads from the database. Fetched templates are first used to detach templates the
 * vehicle no longer has, then written with their checklists, issues and vehicle links. Completed
 * checks are stored locally, sent to the server, and after a successful send copied to the
 * submitted table. Photos are queued by file path, and each path maps to a stored id. uploadPhoto
 * sends the file and its metadata as multipart, then deletes the local file and its id row after a
 * matching server reply. Network calls go through the inherited executeServices, and the type of
 * result it returns decides every branch.
 */
package com.lorvarix.vehiclechecks.repository

import android.content.Context

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.database.entity.AssetCrossRef
import com.lorvarix.vehiclechecks.database.entity.AssetWithVehicleCheckTemplates
import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.PhotoIdsToUpload
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.database.entity.SubmittedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.Vehicle
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplate
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplateWithCheckListsAndIssues
import com.lorvarix.vehiclechecks.exception.NoStoredUUIDPhotoException
import com.lorvarix.vehiclechecks.model.PhotoResponseDTO
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import com.lorvarix.vehiclechecks.model.toCompletedVehicleChecks
import com.lorvarix.vehiclechecks.model.toSubmittedVehicleChecks
import com.lorvarix.vehiclechecks.network.VehicleChecksAPIService
import com.lorvarix.vehiclechecks.utils.parseStringToDate
import com.lorvarix.vehiclechecks.utils.toVehicleChecksRequestDTO
import com.squareup.moshi.JsonDataException

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * apiService is internal so the upload-failure helper in this package can reach it; every database
 * call here goes through appDatabase.checkListDao().
 */
class VehicleCheckListRepositoryImpl(
    internal val apiService: VehicleChecksAPIService,
    private val appDatabase: AppDatabase,
) : AuthServices(), VehicleCheckListRepository {

    /**
     * Fetches the templates for the vehicle. Only a Success is applied locally and returned; every
     * other result state becomes a fixed Error message, so the server's error detail is not passed
     * on.
     */
    override suspend fun updateCheckList(vehicleId: String): AuthResultState<List<VehicleCheckTemplate>> {
        val services = executeServices {
            apiService.updateCheckListForVehicle(vehicleId)
        }
        return when (services) {
            is Success -> {
                // Detaching runs before the new vehicle, checklist and link rows are inserted. The
                // DAO receives the vehicle id and the ids of the templates just fetched; for
                // example, templates t1 and t3 give [t1, t3].
                detachVehicleFromDisabledTemplates(
                    vehicleCheckTemplates = services.data,
                    vehicleId = vehicleId
                )
                storeCheckLists(services.data, vehicleId)
                Success(services.data)
            }

            else -> {
                Error("Error retrieving vehicle Checklists")
            }
        }
    }

    private suspend fun detachVehicleFromDisabledTemplates(
        vehicleCheckTemplates: List<VehicleCheckTemplate>?,
        vehicleId: String
    ) {
        // A null template list skips the cleanup entirely, so existing links stay as they are.
        vehicleCheckTemplates?.let { templates: List<VehicleCheckTemplate> ->
            val templateIds =
                templates.map { vehicleCheckListTemplate -> vehicleCheckListTemplate.vehicleCheckListId }

            appDatabase.checkListDao().clearAssetWithNoTemplates(vehicleId, templateIds)
        }
    }

    private suspend fun storeCheckLists(
        vehicleCheckTemplates: List<VehicleCheckTemplate>?,
        vehicleId: String,
    ) {
        // The vehicle row is written even when templates are null, so the asset exists before any
        // cross-reference names it.
        appDatabase.checkListDao().insertAsset(Vehicle(vehicleId))
        vehicleCheckTemplates?.let { templates ->
            templates.forEach { template ->
                template.checkList.forEach { checkListDTO ->
                    checkListDTO.vehicleCheckListCreatorId = template.vehicleCheckListId
                    // The composite key makes each checklist row specific to its template:
                    // checklist c7 in template t2 becomes "c7-t2", so a checklist shared by two
                    // templates gets two distinct keys.
                    checkListDTO.let { checkListDTO ->
                        checkListDTO.checkListAndTemplateId =
                            "${checkListDTO.checkListId}-${template.vehicleCheckListId}"
                    }
                    // Issues point at the composite key rather than the bare checklist id, which
                    // ties them to this template's copy of the checklist. Both ids are set before
                    // the objects are converted to database rows.
                    checkListDTO.issues.forEach { issueDTO ->
                        issueDTO.checkListIssueCreatorId = checkListDTO.checkListAndTemplateId
                    }
                    appDatabase.checkListDao()
                        .insertIssues(checkListDTO.issues.map { it.toIssueDB() })
                }

                // Each template's checklists are inserted after all of their issues; the templates
                // themselves are inserted together once the loop ends.
                appDatabase.checkListDao()
                    .insertCheckLists(template.checkList.map { it.toCheckListDB() })
            }
            appDatabase.checkListDao().insertVehicleChecks(templates)

            //save the reference into the vehicleId
            templates.forEach { template ->
                appDatabase.checkListDao()
                    .insert(AssetCrossRef(vehicleId, template.vehicleCheckListId))
            }
        }
    }

    override suspend fun getSupportedCheckLists(vehicleId: String): AssetWithVehicleCheckTemplates {
        return appDatabase.checkListDao().getAssetWithTemplates(vehicleId)
    }

    override suspend fun getAllCheckLists(): List<AssetWithVehicleCheckTemplates> {
        return appDatabase.checkListDao().getAllAssetsWithTemplates()
    }

    override suspend fun getCheckList(templateId: String): VehicleCheckTemplateWithCheckListsAndIssues {
        return appDatabase.checkListDao().getTemplateWithCheckLists(templateId)
    }

    /**
     * Converts the request with the given units and recipients and stores the resulting rows. Any
     * exception from the conversion or the insert is reported as false and does not propagate.
     */
    override suspend fun insertCompletedVehicleCheckList(
        vehicleCheckRequest: VehicleCheckRequestDTO, units: String, recipients: String,
    ): Boolean {
        return try {
            val checks =
                vehicleCheckRequest.toCompletedVehicleChecks(
                    units,
                    recipients,
                )
            appDatabase.checkListDao().insertCompletedChecks(checks)

            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns true only after the server accepted the request and the submitted copy is saved. It
     * returns false on Error and null for any other result state, so callers must handle three
     * outcomes.
     */
    override suspend fun submitCompletedChecks(
        vehicleCheckRequest: VehicleCheckRequestDTO,
    ): Boolean? {
        val submitCompletedVehicleChecks =
            executeServices {
                apiService.submitCompletedVehicleChecks(vehicleCheckRequest)
            }
        return when (submitCompletedVehicleChecks) {
            is Success -> {
                val checkResponseDTO = submitCompletedVehicleChecks.data
                // The submitted copy is written only after the server succeeds; the completed rows
                // are not removed here.
                saveAsSubmittedCheck(vehicleCheckRequest)
                true
            }

            is Error -> {
                val error = submitCompletedVehicleChecks.error
                false
            }

            else -> null
        }
    }

    private suspend fun saveAsSubmittedCheck(vehicleCheckRequest: VehicleCheckRequestDTO) {
        appDatabase.checkListDao()
            .insertSubmittedChecks(vehicleCheckRequest.toSubmittedVehicleChecks())
    }

    /**
     * The empty check protects retrieveLatest, which indexes the first element directly when the
     * list has a single entry.
     */
    override suspend fun getLatestCompletedVehicleCheck(): VehicleCheckRequestDTO? {
        val completedChecks = appDatabase.checkListDao().getLatestCompletedChecks()
        return if (completedChecks.isNotEmpty()) {
            completedChecks.retrieveLatest()
        } else {
            null
        }
    }

    /**
     * Same selection as above, limited to the completed checks of one asset.
     */
    override suspend fun getLatestCompletedVehicleCheck(assetId: String): VehicleCheckRequestDTO? {
        val completedChecks = appDatabase.checkListDao().getLatestCompletedChecks(assetId)
        return if (completedChecks.isNotEmpty()) {
            completedChecks.retrieveLatest()
        } else {
            null
        }
    }

    override suspend fun getAllCompletedVehicleChecks(assetId: String): List<CompletedVehicleCheck> {
        return appDatabase.checkListDao().getLatestCompletedChecks(assetId)
    }

    /**
     * With several rows, returns the one whose parsed submittedDate is greatest; for example, an
     * earlier and a later timestamp return the later row, and ties go to the first in list order.
     * Unparseable dates are ignored when finding the maximum. If no date parses, the maximum is
     * null and the first row, whose date also parses to null, is returned.
     */
    private fun List<CompletedVehicleCheck>.retrieveLatest(): VehicleCheckRequestDTO? {
        if (size > 1) {
            val dateList = map { parseStringToDate(it.submittedDate) }
            val filterNotNull = dateList.filterNotNull()
            val max = filterNotNull.maxOrNull()
            return this.firstOrNull { vehicle ->
                parseStringToDate(vehicle.submittedDate) == max
            }?.let {
                it.toVehicleChecksRequestDTO()
            }
        } else {
            //only 1 record found that's the latest
            return this[0].toVehicleChecksRequestDTO()
        }
    }

    /**
     * Returns every stored completed check for the asset as request DTOs, or an empty list when
     * none exist.
     */
    override suspend fun getAllVehicleChecks(assetId: String): List<VehicleCheckRequestDTO> {
        val vehicleChecks = appDatabase.checkListDao().getAllCompletedCheck(assetId)
        return if (vehicleChecks.isNotEmpty()) {
            vehicleChecks.map { it.toVehicleChecksRequestDTO() }
        } else emptyList()
    }

    override suspend fun getAllVehicleChecks(): List<VehicleCheckRequestDTO> {
        val vehicleChecks = appDatabase.checkListDao().getAllCompletedChecks()
        return if (vehicleChecks.isNotEmpty()) {
            vehicleChecks.map { it.toVehicleChecksRequestDTO() }
        } else emptyList()
    }

    /**
     * withContext covers only the building of the flow; the conversion of each emission runs in
     * whatever context collects it.
     */
    override suspend fun getAllVehicleChecksAsFlow(): Flow<List<VehicleCheckRequestDTO>> {
        return withContext(dispatcherProvider.io()) {
            appDatabase.checkListDao().getAllCompletedCheckAsFlow()
                .map { checks ->
                    checks.map { it.toVehicleChecksRequestDTO() }
                }
        }
    }

    override suspend fun deleteCompletedVehicleChecks(assetId: String) {
        appDatabase.checkListDao().clearCompletedChecks(assetId)
    }

    /**
     * Deletes the single completed check that matches asset, template and submittedDate together.
     */
    override suspend fun deleteCompletedVehicleChecks(
        assetId: String, checkTemplateId: String, submittedDate: String,
    ) {
        appDatabase.checkListDao()
            .clearCompletedCheck(
                assetId = assetId,
                checkTemplateId = checkTemplateId,
                submittedDate = submittedDate
            )
    }

    override suspend fun deleteAllCompletedVehicleChecks() {
        appDatabase.checkListDao().clearAllCompletedChecks()
    }

    override suspend fun getAllSubmittedChecks(assetId: String): List<SubmittedVehicleCheck> {
        return appDatabase.checkListDao().getSubmittedChecks(assetId)
    }

    override suspend fun getAllSubmittedChecks(): List<SubmittedVehicleCheck> {
        return appDatabase.checkListDao().getAllSubmittedChecks()
    }


    /**
     * As with the completed-checks flow, the IO dispatcher wraps only the creation of the flow.
     */
    override suspend fun getAllSubmittedChecksAsFlow(): Flow<List<SubmittedVehicleCheck>> {
        return withContext(dispatcherProvider.io()) {
            appDatabase.checkListDao().getSubmittedChecksAsFlow()
        }
    }

    /**
     * When called will delete a completed check from storage which was fully submitted
     */
    override suspend fun deleteSubmittedVehicleCheck(
        assetId: String, checkTemplateId: String, submittedDate: String,
    ) {
        appDatabase.checkListDao().clearSubmittedCheck(
            assetId = assetId,
            checkTemplateId = checkTemplateId,
            submittedDate = submittedDate
        )
    }

    override suspend fun deleteAllSubmittedVehicleChecks() {
        appDatabase.checkListDao().clearAllSubmittedChecks()
    }

    override suspend fun insertPhotosForVehicleChecks(photosToUpload: PhotosToUpload) {
        appDatabase.checkListDao().insertPhotosToUpload(photosToUpload)
    }

    /**
     * Logs the size of the DAO's insert result, then one verbose line per entry with its path and
     * uuid.
     */
    override suspend fun insertPhotosIds(photosIdsToUpload: List<PhotoIdsToUpload>) {
        val insertPhotosIdsToUpload =
            appDatabase.checkListDao().insertPhotosIdsToUpload(photosIdsToUpload)
        Logger.v("VehicleChecks_tag", "inserted: ${insertPhotosIdsToUpload.size}")
        photosIdsToUpload.forEach { p ->
            Logger.v("VehicleChecks_tag", "photoId inserted with path '${p.path}' with id '${p.uuid}'")
        }
    }

    override suspend fun getAllPhotoIdsToUpload(): List<PhotoIdsToUpload> {
        return appDatabase.checkListDao().getAllPhotosIdsToUpLoad()
    }

    /**
     * Removes the queued id row that matches the file path.
     */
    override suspend fun deletePhotoId(photoPath: String) = appDatabase.checkListDao()
        .clearPhotoId(path = photoPath)

    /**
     * Returns the server result on success, Error on an upload failure or on any caught exception
     * other than the two rethrown JSON ones and cancellation.
     */
    override suspend fun uploadPhoto(context: Context, url: String): AuthResultState<PhotoResponseDTO> {
        try {
            // The stored id row for this file path drives the whole upload. A missing row ends in
            // NoStoredUUIDPhotoException, which the catch below turns into the generic Error.
            appDatabase.checkListDao().getPhotoIdForPath(url)?.let { uuid ->

                val file = File(url)

                // This metadata goes out with the file: the file name, a content type and the
                // stored id, which deletePhotoIdWithUUID later compares with the server's reply.
                val jsonObj = JSONObject()
                jsonObj.put("filename", file.name)
                jsonObj.put("contentType", "image/jpeg")
                uuid.uuid.let {
                    Logger.d("VEHICLE CHECKS", "Adding for upload!, PhotoUUID ( $it ) from DataBase for image path ($url)")
                    jsonObj.put("id", it)
                    // strip double backslashes from the serialized metadata
                    val metadataJson =
                        jsonObj.toString().replace("\\\\", "")
                    val metadata = metadataJson.toRequestBody(
                        "application/json".toMediaTypeOrNull()
                    )

                    val photoFile =
                        file.asRequestBody("image/jpg".toMediaTypeOrNull())
                    val mediaType = "multipart/form-data".toMediaTypeOrNull()
                    // The parts are "metadata" (part file name "json") and "data", which carries
                    // the photo under its own file name.
                    val multipartBody = mediaType?.let { type ->
                        MultipartBody.Builder()
                            .setType(type)
                            .addFormDataPart("metadata", "json", metadata)
                            .addFormDataPart(
                                "data",
                                file.name,
                                photoFile
                            )
                            .build()
                    }

                    // A null body makes this branch null and triggers the exception below. A
                    // result state other than Success or Error yields Unit, which skips the throw
                    // and reaches the generic Error at the end.
                    if (multipartBody != null) {
                        when (val result = executeServices {
                            apiService.uploadPhoto(multipartBody)

                        }) {
                            is Success -> {
                                // On success the local photo is removed first, then the id row,
                                // which is cleared only when the server's id matches.
                                if (File(url).exists()) {
                                    File(url).delete()
                                }
                                deletePhotoIdWithUUID(uuid, result.data)
                                return result
                            }

                            is Error -> {
                                Logger.e("VEHICLE CHECKS", "Photo Upload Error! ")
                                return Error("Photo Upload Error!")
                            }
                            else -> Unit
                        }
                    } else null
                }
            } ?: run {
                // no stored UUID or no request body: cancel the upload
                throw NoStoredUUIDPhotoException("No generated UUID stored for the specified url: $url")
            }
        } catch (e: JSONException) {
            Logger.e("VEHICLE CHECKS", "VEHICLE CHECKS ERROR:  ${e.message}", e)
            throw e
        } catch (e: Exception) {

            // JsonDataException and CancellationException are rethrown to the caller;
            // NoStoredUUIDPhotoException is only logged; any other exception falls through to the
            // generic Error.
            when (e) {
                is CancellationException -> throw e
                is JsonDataException -> {
                    Logger.e("VEHICLE CHECKS", "VEHICLE CHECKS ERROR:  ${e.message}", e)
                    throw e
                }
                is NoStoredUUIDPhotoException -> {
                    Logger.e("VEHICLE CHECKS", "EXCEPTION: ${e.errorMsg}, Cancelling Upload")
                }

            }
        }
        // Reached after a NoStoredUUIDPhotoException, after any other exception that is not
        // rethrown, or after a result that is neither Success nor Error.
        return Error("An error occurred uploading photo for vehicle check")
    }

    private suspend fun deletePhotoIdWithUUID(
        photoUUID: PhotoIdsToUpload,
        data: PhotoResponseDTO?
    ) {
        // Keeps the row when the response is null or carries a different id. For example, with
        // stored id a1, a response id of a1 clears the row and a response id of b2 leaves it.
        if (data != null && photoUUID.uuid == data.id) {
            appDatabase.checkListDao().clearPhotoIdFromUUID(photoUUID.uuid)
        }
    }

    override suspend fun getAllPhotosToUpload(assetId: String): List<PhotosToUpload> {
        return appDatabase.checkListDao().getAllPhotosToUpLoad(assetId)
    }

    override suspend fun getAllPhotosToUpload(): List<PhotosToUpload> {
        return appDatabase.checkListDao().getAllPhotosToUpLoad()
    }

    /**
     * The overloads narrow the queued photos step by step: all photos, then one asset, then one
     * issue of one submitted check identified by four keys.
     */
    override suspend fun getAllPhotosToUpload(
        assetId: String, checkTemplateId: String, issueId: String, submittedDate: String,
    ): List<PhotosToUpload> {
        return appDatabase.checkListDao().getAllPhotosToUpLoad(
            assetId = assetId,
            checkTemplateId = checkTemplateId,
            issueId = issueId,
            submittedDate = submittedDate
        )
    }

    override suspend fun getAllPhotosToUploadAsFlow(): Flow<List<PhotosToUpload>> {
        return withContext(dispatcherProvider.io()) {
            appDatabase.checkListDao().getAllPhotosToUpLoadAsFlow()
        }
    }

    /**
     * Deletes the queued photo rows for one issue of one submitted check, matched on all four
     * keys.
     */
    override suspend fun deleteUploadedPhotos(
        assetId: String, checkTemplateId: String, issueId: String, submittedDate: String,
    ) {
        appDatabase.checkListDao().clearPhotosToUpload(
            assetId = assetId,
            checkTemplateId = checkTemplateId,
            issueId = issueId,
            submittedDate = submittedDate
        )
    }

    override suspend fun clearAllStoredPhotosToUpload() {
        appDatabase.checkListDao().clearAllPhotosToUpload()
    }
}
