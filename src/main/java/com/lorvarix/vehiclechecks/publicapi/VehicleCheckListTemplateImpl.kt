/*
 * Exposes the vehicle check feature through a VehicleCheckListTemplate implementation that
 * forwards almost every call to VehicleCheckListRepository, while clearCheckListData calls the
 * database DAO directly. Reads use suspendCancellableCoroutine. The work is launched in the
 * injected application scope on the default or IO dispatcher, and its result or exception goes
 * back through the continuation, so the caller suspends until the repository answers. Deletes,
 * clears and photo storage are launched without a continuation, so they return before their work
 * is done. Photo uploads run one at a time, and getAllCheckLists merges and de-duplicates
 * templates across repository entries.
 */
package com.lorvarix.vehiclechecks.publicapi

import android.content.Context

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.PhotoIdsToUpload
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.database.entity.SubmittedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplateWithCheckListsAndIssues
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import com.lorvarix.vehiclechecks.model.VehicleCheckTemplateSummary
import com.lorvarix.vehiclechecks.repository.VehicleCheckListRepository
import com.lorvarix.vehiclechecks.utils.VCHResultState

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Every job is launched in appCoroutineScope rather than in the caller's scope. Work started here
 * keeps running if the calling coroutine is cancelled or returns, and lasts as long as that scope
 * does.
 */
class VehicleCheckListTemplateImpl internal constructor(
    private val checkListRepository: VehicleCheckListRepository,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val appCoroutineScope: CoroutineScope,
    private val appDatabase: AppDatabase
) : VehicleCheckListTemplate {

    /**
     * Waits a random 100 to 499 ms, since nextLong excludes its upper bound, then asks the
     * repository to refresh the vehicle's check lists. A Success result gives true, and any other
     * result, such as Error, gives false. Exceptions thrown during the delay or the update reach
     * the caller through resumeWithException.
     */
    override suspend fun updateCheckListsForVehicle(vehicleId: String): Boolean =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                // If the caller has already been cancelled, the cancellable continuation ignores
                // the later resume, but the launched job still runs to its end.
                try {
                    // Short random delay before the update is requested
                    delay(Random.nextLong(100L, 500L))
                    when (checkListRepository.updateCheckList(vehicleId)) {
                        is Success -> cont.resume(true)
                        else -> cont.resume(false)
                    }
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * Runs the nine DAO clear calls one after another on the IO dispatcher inside a launched job.
     * The function returns as soon as that job starts, so callers cannot rely on the tables being
     * empty when it returns.
     */
    override suspend fun clearCheckListData() {
        appCoroutineScope.launch(dispatcherProvider.io()) {
            appDatabase.checkListDao().clearAsset()
            appDatabase.checkListDao().clearTemplates()
            appDatabase.checkListDao().clearCheckLists()
            appDatabase.checkListDao().clearIssues()
            appDatabase.checkListDao().clearAllAssetWithNoTemplates()
            appDatabase.checkListDao().clearAllCompletedChecks()
            appDatabase.checkListDao().clearAllSubmittedChecks()
            appDatabase.checkListDao().clearAllPhotosToUpload()
            appDatabase.checkListDao().clearAllPhotoIds()
        }
    }

    /**
     * Maps each template in the vehicle's supported check lists to its vehicleCheckListId, keeping
     * the repository's order and any duplicates. A null repository result or a null template list
     * yields an empty list rather than an error.
     */
    override suspend fun getSupportedCheckListIds(vehicleId: String): List<String> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    val supportedIds = mutableListOf<String>().apply {
                        checkListRepository.getSupportedCheckLists(vehicleId)?.vehicleCheckTemplate?.forEach { checkList ->
                            add(checkList.vehicleCheckTemplate.vehicleCheckListId)
                        }
                    }
                    cont.resume(supportedIds)
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * Builds the summary from getCheckList and returns null whenever that call does. Only the
     * template name and minimumDuration are copied.
     */
    override suspend fun getSummaryForCheckList(checkListTemplateId: String): VehicleCheckTemplateSummary? =
        getCheckList(checkListTemplateId)?.let { vehicleCheckTemplateWithCheckListsAndIssues ->
            VehicleCheckTemplateSummary(
                vehicleCheckTemplateWithCheckListsAndIssues.vehicleCheckTemplate.name,
                vehicleCheckTemplateWithCheckListsAndIssues.vehicleCheckTemplate.minimumDuration,
            )
        }

    /**
     * Passes the repository result back unchanged, including null when nothing matches.
     */
    override suspend fun getCheckList(checkListId: String): VehicleCheckTemplateWithCheckListsAndIssues? =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getCheckList(checkListId))
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * Makes the same repository call as getSupportedCheckListIds but returns the full template
     * objects. A null at either level becomes emptyList().
     */
    override suspend fun getSupportedCheckLists(vehicleId: String): List<VehicleCheckTemplateWithCheckListsAndIssues> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(
                        checkListRepository.getSupportedCheckLists(vehicleId)?.vehicleCheckTemplate
                            ?: emptyList()
                    )
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * Flattens the templates of every repository entry into one list, keeping the first occurrence
     * of each. A later template is dropped if an already kept one has the same name or the same
     * vehicleCheckListId.
     */
    override suspend fun getAllCheckLists(): List<VehicleCheckTemplateWithCheckListsAndIssues> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    val allCheckLists = mutableListOf<VehicleCheckTemplateWithCheckListsAndIssues>().apply {
                        val checkLists = checkListRepository.getAllCheckLists()
                        // The safe calls skip null entries in the outer collection and entries
                        // whose template list is null.
                        checkLists.forEach { vehicleCheckTemplateWithCheckListsAndIssues ->
                            vehicleCheckTemplateWithCheckListsAndIssues?.vehicleCheckTemplate?.forEach { templateCheckListsIssues ->
                                if (isEmpty()) {
                                    add(templateCheckListsIssues)
                                } else {
                                    // Example: with (name A, id 1) kept, an incoming (A, 2) fails
                                    // this name test, (B, 1) fails the id test below, and only (B,
                                    // 2) is added. Each test scans the whole kept list, so the
                                    // cost grows with the square of the template count.
                                    if (!any { it.vehicleCheckTemplate.name == templateCheckListsIssues.vehicleCheckTemplate.name }) {
                                        if (!any { it.vehicleCheckTemplate.vehicleCheckListId == templateCheckListsIssues.vehicleCheckTemplate.vehicleCheckListId }) {
                                            add(templateCheckListsIssues)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    cont.resume(allCheckLists)
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * Returns the repository's Boolean as it is. Units and recipient are passed through without
     * being checked here.
     */
    override suspend fun insertCompletedVehicleCheckList(
        vehicleCheckRequest: VehicleCheckRequestDTO,
        units: String,
        recipient: String
    ): Boolean =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(
                        checkListRepository.insertCompletedVehicleCheckList(
                            vehicleCheckRequest,
                            units,
                            recipient
                        )
                    )
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * The nullable Boolean from the repository is passed straight back, so callers must handle
     * null separately from false.
     */
    override suspend fun submitCompletedChecks(vehicleCheckRequest: VehicleCheckRequestDTO): Boolean? =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.submitCompletedChecks(vehicleCheckRequest))
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * This overload calls the repository's no-argument getLatestCompletedVehicleCheck. The
     * overload below narrows the query by assetId.
     */
    override suspend fun getLatestVehicleCheck(): VehicleCheckRequestDTO? =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getLatestCompletedVehicleCheck())
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    override suspend fun getLatestVehicleCheck(assetId: String): VehicleCheckRequestDTO? =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getLatestCompletedVehicleCheck(assetId))
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * Both getAllVehicleChecks overloads forward directly to the repository. This one limits the
     * query to a single asset.
     */
    override suspend fun getAllVehicleChecks(assetId: String): List<VehicleCheckRequestDTO> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getAllVehicleChecks(assetId))
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    override suspend fun getAllVehicleChecks(): List<VehicleCheckRequestDTO> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getAllVehicleChecks())
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * Only fetches the Flow object in the app scope and hands it back. The repository query behind
     * it runs when the caller collects, in the collector's context.
     */
    override suspend fun getAllVehicleChecksAsFlow(): Flow<List<VehicleCheckRequestDTO>> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                cont.resume(checkListRepository.getAllVehicleChecksAsFlow())
            }
        }

    /**
     * Starts the delete and returns at once, so a read issued straight afterwards may still see
     * the old rows.
     */
    override suspend fun deleteCompletedVehicleChecks(assetId: String) {
        appCoroutineScope.launch(dispatcherProvider.default()) {
            checkListRepository.deleteCompletedVehicleChecks(assetId)
        }
    }

    /**
     * Limits the delete to one asset, template and submittedDate. Like the other deletes, it is
     * not awaited.
     */
    override suspend fun deleteCompletedVehicleChecks(
        assetId: String,
        checkTemplateId: String,
        submittedDate: String
    ) {
        appCoroutineScope.launch(dispatcherProvider.default()) {
            checkListRepository.deleteCompletedVehicleChecks(assetId, checkTemplateId, submittedDate)
        }
    }

    /**
     * Starts removal of every completed check through the repository without waiting for it.
     */
    override suspend fun deleteAllCompletedVehicleChecks() {
        appCoroutineScope.launch(dispatcherProvider.default()) {
            checkListRepository.deleteAllCompletedVehicleChecks()
        }
    }

    /**
     * Returns stored CompletedVehicleCheck rows for the asset, not the DTOs that
     * getAllVehicleChecks returns.
     */
    override suspend fun getAllCompletedVehicleChecks(assetId: String): List<CompletedVehicleCheck> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getAllCompletedVehicleChecks(assetId))
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * Submitted checks come back as SubmittedVehicleCheck entities. The overload below drops the
     * asset filter.
     */
    override suspend fun getAllSubmittedChecks(assetId: String): List<SubmittedVehicleCheck> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getAllSubmittedChecks(assetId))
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    override suspend fun getAllSubmittedChecks(): List<SubmittedVehicleCheck> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getAllSubmittedChecks())
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * Like getAllVehicleChecksAsFlow, returns the repository Flow without collecting it.
     */
    override suspend fun getAllSubmittedChecksAsFlow(): Flow<List<SubmittedVehicleCheck>> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                cont.resume(checkListRepository.getAllSubmittedChecksAsFlow())
            }
        }

    /**
     * Identifies one submitted check by asset, template and submittedDate and deletes it without
     * waiting.
     */
    override suspend fun deleteSubmittedVehicleCheck(
        assetId: String,
        checkTemplateId: String,
        submittedDate: String
    ) {
        appCoroutineScope.launch(dispatcherProvider.default()) {
            checkListRepository.deleteSubmittedVehicleCheck(assetId, checkTemplateId, submittedDate)
        }
    }

    /**
     * Starts deletion of every submitted check and returns before it finishes.
     */
    override suspend fun deleteAllSubmittedVehicleChecks() {
        appCoroutineScope.launch(dispatcherProvider.default()) {
            checkListRepository.deleteAllSubmittedVehicleChecks()
        }
    }

    /**
     * Uploads the ids one at a time in array order, calling uploadPhotoForVehicleCheck, which
     * suspends the loop until each upload returns from the IO dispatcher. Only ids whose result is
     * the utils Success type are collected, and failures are left out without an error. Example:
     * ids [p1, p2, p3] with p2 failing resolve to [p1, p3]. An empty array resolves to an empty
     * list.
     */
    override suspend fun uploadPhotosForVehicleCheck(
        context: Context,
        photoIds: Array<String>,
        issueId: String
    ): List<String> =
        suspendCancellableCoroutine { continuation ->
            mutableListOf<String>().let { processedPhotoIds ->
                appCoroutineScope.launch(dispatcherProvider.default()) {
                    photoIds.forEach { photoId ->
                        if (uploadPhotoForVehicleCheck(context, photoId) is com.lorvarix.vehiclechecks.utils.Success) {
                            processedPhotoIds.add(photoId)
                        }
                    }
                    continuation.resume(processedPhotoIds)
                }
            }
        }

    /**
     * Launches on the IO dispatcher and passes the continuation, with the repository, to the
     * four-argument uploadPhotoForVehicleCheck. Nothing in this block resumes the continuation, so
     * the caller's result depends entirely on how that function resumes it.
     */
    override suspend fun uploadPhotoForVehicleCheck(
        context: Context,
        photoId: String
    ): VCHResultState<String> =
        suspendCancellableCoroutine { continuation ->
            appCoroutineScope.launch(dispatcherProvider.io()) {
                uploadPhotoForVehicleCheck(checkListRepository, context, photoId, continuation)
            }
        }

    /**
     * Hands every argument, plus the repository, to a seven-argument storePhotosForVehicleCheck in
     * a job that is not awaited. The photos may not be stored yet when this returns.
     */
    override suspend fun storePhotosForVehicleCheck(
        assetId: String,
        checkTemplateId: String,
        submittedDate: String,
        issueId: String,
        photoIds: List<String>,
        photoUUIds: List<PhotoIdsToUpload>
    ) {
        appCoroutineScope.launch(dispatcherProvider.default()) {
            storePhotosForVehicleCheck(
                checkListRepository,
                assetId,
                checkTemplateId,
                submittedDate,
                issueId,
                photoIds,
                photoUUIds
            )
        }
    }

    /**
     * Narrows the pending-photo read to one asset. The overload below returns every pending entry.
     */
    override suspend fun getAllPhotosToUpload(assetId: String): List<PhotosToUpload> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getAllPhotosToUpload(assetId))
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    override suspend fun getAllPhotosToUpload(): List<PhotosToUpload> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getAllPhotosToUpload())
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }

    /**
     * Returns the repository Flow of pending photos; its rows are read only when the caller
     * collects it.
     */
    override suspend fun getAllPhotosToUploadAsFlow(): Flow<List<PhotosToUpload>> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                cont.resume(checkListRepository.getAllPhotosToUploadAsFlow())
            }
        }

    /**
     * Removes one issue's pending photos in two stages. Each photo id listed in the matching
     * PhotosToUpload entries is deleted on its own, and then the entries themselves are deleted
     * using the same four keys. The entries are read first because they are the only source of
     * those ids here.
     */
    override suspend fun deleteUploadedPhotos(
        assetId: String,
        checkTemplateId: String,
        issueId: String,
        submittedDate: String
    ) {
        appCoroutineScope.launch(dispatcherProvider.default()) {
            val allPhotosToUpload = checkListRepository.getAllPhotosToUpload(assetId, checkTemplateId, issueId, submittedDate)
            // The verbose logs record how many entries matched and then each id as it is deleted.
            Logger.v("VehicleChecks_tag", "found ${allPhotosToUpload.size} photo id entries in the database for the assetId $assetId checkTemplateId $checkTemplateId issueId $issueId and submittedDate: $submittedDate")
            allPhotosToUpload.forEach { photoToUpload ->
                photoToUpload.photoIds.forEach { photoId ->
                    Logger.v("VehicleChecks_tag", "deleting '$photoId'")
                    checkListRepository.deletePhotoId(photoId)
                }
            }
            checkListRepository.deleteUploadedPhotos(assetId, checkTemplateId, issueId, submittedDate)
        }
    }

    /**
     * Clears stored photos through the repository without waiting. clearCheckListData, by
     * contrast, calls the DAO directly.
     */
    override suspend fun clearAllStoredPhotosToUpload() {
        appCoroutineScope.launch(dispatcherProvider.default()) {
            checkListRepository.clearAllStoredPhotosToUpload()
        }
    }

    /**
     * Returns the PhotoIdsToUpload rows, the same type that storePhotosForVehicleCheck accepts as
     * photoUUIds.
     */
    override suspend fun getAllPhotoIdsToUpload(): List<PhotoIdsToUpload> =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.default()) {
                try {
                    cont.resume(checkListRepository.getAllPhotoIdsToUpload())
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            }
        }
}
