/*
 * Manages a driver job's photos and signature for the screen: it uploads and deletes images
 * through the photo repository, shows thumbnail files per job id through a StateFlow, and uploads
 * and downloads signatures that are replayed through a SharedFlow. Upload and delete batches run
 * their requests at the same time. The upload path then downloads thumbnails for the response with
 * the most images, and the delete path removes local thumbnail entries. Combined operations create
 * a fresh OnTimeStateManager and suspend on its completion signals, so a delete or signature step
 * starts only after the step before it reports the resulting job. When a mutation is queued
 * offline, the repository calls offlineListener with the expected job. That job is stored in
 * jobResult and handed to onMutationScheduledInOffline, which shows the expected thumbnails and
 * writes the optimistic cache. Per-job state lives in plain mutable maps keyed by job id, which
 * are read and written from coroutines on viewModelScope.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.apollographql.apollo.api.Response
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.ontime.auth.AWSAppSyncClientImpl
import com.lorvarix.driverapp.ontime.interfaces.OnTimeOfflineMutationWithTypeAndExpectedJobResult
import com.lorvarix.driverapp.ontime.model.OfflineMutationTypeEnum
import com.lorvarix.driverapp.ontime.repository.PhotoRepository
import com.lorvarix.driverapp.ontime.repository.PhotoRepositoryImpl
import com.lorvarix.driverapp.ontime.utils.OnTimeStateManager
import com.lorvarix.driverapp.ontime.utils.OptimisticHandler
import com.lorvarix.driverapp.ontime.utils.PhotoCacheHandler
import com.lorvarix.driverapp.ontime.utils.SignatureHandler
import com.lorvarix.driverapp.utility.storeThumbnailFileInInternalStorage
import com.lorvarix.smartdrive.CreateJobImageMutation
import com.lorvarix.smartdrive.UpdateJobSignatureMutation
import com.lorvarix.smartdrive.fragment.JobResult
import java.io.File
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Several methods cast photoRepository to PhotoRepositoryImpl to reach its expected-result lists
 * and offline paths, so they throw ClassCastException with any other PhotoRepository.
 */
class OntimePhotosViewModel(
    val photoRepository: PhotoRepository,
    val signatureHandler: SignatureHandler,
    val optimisticHandler: OptimisticHandler,
    val prefs: SharedPreferences,
    val photoCacheHandler: PhotoCacheHandler,
) : BaseViewModel() {

    /**
     * Assigned inside a coroutine started from init; while it is still null,
     * writePhotoOperationsToCache does nothing.
     */
    private var awsAppSyncClient: AWSAppSyncClient? = null
    /**
     * Maps a job id to that job's thumbnail or image files; each emission built by
     * generateMapForThumbnail holds at most one job.
     */
    private val _thumbnails: MutableStateFlow<Map<String, List<File>>> = MutableStateFlow(mutableMapOf())
    val thumbnails: StateFlow<Map<String, List<File>>> = _thumbnails.asStateFlow()

    internal var onTimeStateManager: OnTimeStateManager? = null

    /**
     * With replay = 1, a collector that subscribes later still receives the latest signature map
     * at once.
     */
    internal val _signature = MutableSharedFlow<Map<String, List<File>>>(replay = 1)
    val signature: SharedFlow<Map<String, List<File>>> = _signature.asSharedFlow()

    /**
     * Job id to downloaded signature files; the map itself is what gets emitted on _signature.
     */
    val downloadedSignatures = mutableMapOf<String, List<File>>()

    /**
     * Job id to signer name; prepareAndUploadSignature reads it and sends an empty string when no
     * name is stored.
     */
    val signerNames = mutableMapOf<String, String>()

    /**
     * Working copy of thumbnails per job id, and the source from which every thumbnail emission is
     * built.
     */
    val thumbnailFiles = mutableMapOf<String, MutableList<File>>()
    /**
     * Set by uploadImage and by the offline listener; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jobResult: JobResult

    /**
     * URIs shown on screen, kept free of duplicates by addToDisplayedImages.
     */
    val displayedImages: MutableList<String> = mutableListOf()

    /**
     * deletePhotoFiles(job, uris) removes each URI it processes from this list.
     */
    val photosToDelete = mutableListOf<String>()

    // A map to store the mapping between image files and thumbnails uris
    val imageToThumbnailMapping = mutableMapOf<String, String>()

    private val _photosDeleted = MutableStateFlow(0L)
    val photosDeleted: StateFlow<Long> = _photosDeleted

    /**
     * Holds the size of the most recent non-empty upload batch.
     */
    var photoUploadCount: Int = 0

    /**
     * Paths queued by addToPhotoCacheHandler; the next uploadImage registers them with the cache,
     * or deletePhotoFiles() deletes them from disk.
     */
    val cachedPhotosPaths = mutableListOf<String>()

    init {
        initAppSyncClient()
        listenToOfflineExpectedPhotoOperation()
    }

    /**
     * Passed to every repository upload, delete and signature call; the repository calls it with
     * the job state expected once the queued mutation applies.
     */
    val offlineListener = object : OnTimeOfflineMutationWithTypeAndExpectedJobResult {
        override fun onMutationScheduledInOffline(
            type: OfflineMutationTypeEnum,
            expectedJobResult: JobResult,
        ) {
            Logger.d("AWS_tag", type.toString() + " offline scheduled event triggered")
            // Overwrites the current job so that later steps work from the expected offline state.
            jobResult = expectedJobResult
            // Process images data ( parse & display thumbnails )
            viewModelScope.launch {
                // Thumbnails are shown first, then the optimistic cache write runs, and the waiting
                // upload/delete operation is released.
                this@OntimePhotosViewModel.onMutationScheduledInOffline(type, expectedJobResult)
            }
        }
    }

    private fun listenToOfflineExpectedPhotoOperation() {
        viewModelScope.launch {
        }
    }

    /**
     * Fetches the shared client in a coroutine, so the field may stay null for a short time after
     * construction.
     */
    private fun initAppSyncClient() {
        viewModelScope.launch {
            awsAppSyncClient = AWSAppSyncClientImpl.getInstance(context)
        }
    }

    /**
     * Writes the expected job into the optimistic cache using the stored job filter date, which
     * falls back to 0 when the preference is absent.
     */
    internal fun writePhotoOperationsToCache(expectedJobResult: JobResult) {
        awsAppSyncClient?.let { client ->
            optimisticHandler.setAWSClient(client)
            // write driver job cache update
            optimisticHandler.optimisticDriverJobActionWrite(
                expectedJobResult,
                prefs.getLong("ontime_job_filter_date", 0),
            )
            // write vehicle job cache update when an asset is set
            val assetId = prefs.getString("assetId", null)
            // isNullOrBlank treats a missing key, an empty value and a whitespace-only value
            // alike; only a non-blank asset id selects the vehicle job write.
            if (assetId.isNullOrBlank()) {
                optimisticHandler.optimisticDriverJobActionWrite(
                    expectedJobResult,
                    prefs.getLong("ontime_job_filter_date", 0),
                )
            } else {
                optimisticHandler.optimisticVehicleJobActionWrite(
                    expectedJobResult,
                    prefs.getLong("ontime_job_filter_date", 0),
                    assetId,
                )
            }
        }
    }

    /**
     * Builds thumbnails from the expected job alone; if any level of the attachments chain is
     * null, it returns without emitting.
     */
    suspend fun processAndDisplayPhotosOffline(expectedJobResult: JobResult) {
        Logger.d("AWS_tag", "processAndDisplayPhotosOffline")
        val attachments = expectedJobResult.attachments()
        attachments ?: return
        val jobAttachments = attachments.fragments()
        jobAttachments ?: return
        val jobAttachmentsResult = jobAttachments.jobAttachmentsResult()
        jobAttachmentsResult ?: return
        val images = jobAttachmentsResult.images()
        images ?: return
        val thumbnails: MutableList<File> = mutableListOf()

        for (imageResult in images) {
            var imagePathName =
                imageResult.fragments().attachmentResult().source()?.fragments()?.s3ObjectCustomResult()?.key()

            // Keys starting with "image/" are kept, any other non-null key is replaced by the
            // bucket value, and a null key stays null; for example "image/a.jpg" gives
            // filesDir/image/a.jpg and the thumbnail path filesDir/thumbnail/a.jpg.
            imagePathName = if (imagePathName == null || imagePathName.startsWith("image/")) {
                imagePathName
            } else {
                imageResult.fragments().attachmentResult().source()?.fragments()?.s3ObjectCustomResult()?.bucket()
            }
            // Find the image file from the cache
            val imageFile = File("${context.filesDir}/$imagePathName")
            // Create a corresponding Thumbnail file
            val thumbnailFile =
                File("${context.filesDir}/${imagePathName?.replace(PHOTO_IMAGE_DIR_NAME, "thumbnail")}")
            // Find the thumbnails from the cache
            if (thumbnailFile.exists()) {
                // Add the thumbnail to the list
                thumbnails.add(thumbnailFile)
            } else if (imageFile.exists()) {
                // Uses the full image file when no thumbnail exists next to it.
                thumbnails.add(imageFile)
            } else {
                // Map uri to offline image file if not in the cache
                (photoRepository as PhotoRepositoryImpl).getOfflineFilePathForImageKey(imagePathName.orEmpty())?.let { offlinePath ->
                    val imageToThumbnail = File(offlinePath)
                    // Generates the thumbnail from the offline file. If the repository returns no
                    // offline path, nothing is added to the list for this image.
                    storeThumbnailFileInInternalStorage(thumbnailFile, imageToThumbnail)
                    // Add the image file path (key) and its corresponding thumbnail path (value) to the map
                    imageToThumbnailMapping[imageToThumbnail.absolutePath] = thumbnailFile.absolutePath
                    thumbnails.add(thumbnailFile)
                }
            }

            // Registers the thumbnail path for every image, whichever branch ran above.
            photoCacheHandler.addImagePathToCache(listOf(thumbnailFile.path), "ontime_cached_thumbnail")
        }

        this.thumbnailFiles[expectedJobResult.id()] = thumbnails
        val currentMap = generateMapForThumbnail(expectedJobResult)
        // StateFlow drops a value equal to the current one, so the empty map first makes the
        // following map count as a change even when its file list matches the last emission.
        this._thumbnails.emit(emptyMap())
        this._thumbnails.emit(currentMap)
    }

    /**
     * Returns a map holding only this job's entry, as a copy of its list, or an empty map when the
     * job has none; each emission therefore replaces any other job's entry.
     */
    private fun generateMapForThumbnail(job: JobResult): Map<String, MutableList<File>> {
        val currentMap = mutableMapOf<String, MutableList<File>>()
        if (thumbnailFiles.containsKey(job.id())) {
            currentMap[job.id()] = this.thumbnailFiles[job.id()]!!.toMutableList()
        }
        return currentMap
    }

    /**
     * Returns as soon as the coroutine is launched, so callers that need the result wait on
     * onTimeStateManager instead. Queued cache paths are flushed even for an empty batch.
     */
    suspend fun uploadImage(uris: List<String>, job: JobResult) {
        Logger.i("OnTime_tag", "ONTIME PHOTOS UPLOAD COUNT ${uris.size}")
        jobResult = job
        viewModelScope.launch {
            if (cachedPhotosPaths.isNotEmpty()) {
                photoCacheHandler.addImagePathToCache(cachedPhotosPaths, "ontime_cached_image")
                cachedPhotosPaths.clear()
            }
            if (uris.isEmpty())
                return@launch

            photoUploadCount = uris.size
            // Shared with the repository and kept to one entry per job id: an existing entry is
            // replaced in place, otherwise the job is appended.
            val expectedUploadImageJobResult = (photoRepository as PhotoRepositoryImpl).expectedUploadImageJobResult
            if (expectedUploadImageJobResult.any { it.id() == job.id() }) {
                val index = expectedUploadImageJobResult.indexOfFirst { it.id() == job.id() }
                expectedUploadImageJobResult[index] = job
            } else {
                expectedUploadImageJobResult.add(job)
            }

            // map runs one element at a time, so delay(100) staggers the request starts; three
            // URIs start at about 100, 200 and 300 ms.
            val responses = uris.map { uri ->
                delay(100)
                async { photoRepository.uploadImage(context, uri, job, uris.size, offlineListener) }
            }

            // Sorts by image count in ascending order, with a missing count placed first, so
            // last() picks the response whose job has the most images. The batch is non-empty
            // here, so last() cannot throw.
            responses.awaitAll()
                .sortedBy {
                    it?.data()?.createJobImage()?.fragments()?.jobResult()?.attachments()?.fragments()
                        ?.jobAttachmentsResult()?.images()?.size
                }
                .last()
                ?.let {
                    downloadThumbnails(jobs = createNewJobResult(it))
                }
        }
    }

    /**
     * Non-null assertion: it throws NullPointerException if the response has no job in its data
     * chain.
     */
    private fun createNewJobResult(response: Response<CreateJobImageMutation.Data>): JobResult =
        response.data()?.createJobImage()?.fragments()?.jobResult()!!

    private fun createNewJobSignatureResult(response: Response<UpdateJobSignatureMutation.Data>): JobResult =
        response.data()?.updateJobSignature()?.fragments()?.jobResult()!!

    /**
     * Emits and caches only when the repository returns files; jobs must then be non-null because
     * of the assertion below.
     */
    fun downloadThumbnails(jobs: JobResult?) {
        viewModelScope.launch {
            val images = photoRepository.downloadThumbnails(context, jobs?.attachments())
            if (images != null) {
                thumbnailFiles[jobs!!.id()] = images.toMutableList()
                Logger.d("AWS_tag", "emitLatestThumbnails()")
                _thumbnails.emit(generateMapForThumbnail(jobs))
                photoCacheHandler.addImagePathToCache(images.map { it.path }, "ontime_cached_thumbnail")
            }
        }
    }

    suspend fun deleteImages(uris: List<String>, job: JobResult) {
        Logger.i("OnTime_tag", "ONTIME PHOTOS TO DELETE IS ${uris.size}")
        // Keeps the expected delete list at one entry per job id, the same way as uploadImage,
        // then sends the deletes concurrently with the same 100 ms stagger.
        viewModelScope.launch {
            val expectedDeleteImageJobResult =
                (photoRepository as PhotoRepositoryImpl).expectedDeleteImageJobResult
            if (expectedDeleteImageJobResult.any { it.id() == job.id() }) {
                val index = expectedDeleteImageJobResult.indexOfFirst { it.id() == job.id() }
                expectedDeleteImageJobResult[index] = job
            } else {
                expectedDeleteImageJobResult.add(job)
            }

            // Make delete request concurrently for the batch of uris
            val responses = uris.map { uri ->
                delay(100)
                // The argument order here is uri, size, job, which differs from the upload call.
                async { photoRepository.deleteImage(context, uri, uris.size, job, offlineListener) }
            }
            responses.awaitAll().sortedBy {
                it?.data()?.deleteJobImage()?.fragments()?.jobResult()?.attachments()?.fragments()
                    ?.jobAttachmentsResult()?.images()?.size
            }

            // Delete photo files from internal storage
            deletePhotoFiles(job = job, uris = uris)
        }
    }

    /**
     * Works from the currently emitted thumbnails, and changes local state only for a job already
     * shown there.
     */
    internal suspend fun deletePhotoFiles(job: JobResult, uris: List<String>) {
        val currentThumbnails = thumbnails.value
        val fileList = if (currentThumbnails.containsKey(job.id())) {
            currentThumbnails.getValue(job.id()).toMutableList()
        } else {
            mutableListOf<File>()
        }
        for (uri in uris) {
            photosToDelete.remove(uri)
            // Delete photo file from internal storage
            if (currentThumbnails.containsKey(job.id())) {
                try {
                    // File(URI) throws IllegalArgumentException for a URI that is not an absolute
                    // file URI; the catch below logs it and skips that URI.
                    val imageFile = File(URI(uri)).absoluteFile

                    // Remove the actual photo from the list
                    fileList.remove(imageFile)

                    val thumbnailFile = File("")
                    // Check if imageFile is a thumbnail in the map
                    if (imageToThumbnailMapping.containsValue(imageFile.absolutePath)) {
                        val thumbnail = File(imageFile.absolutePath)
                        if (thumbnail.exists()) {
                            thumbnail.delete()
                        }

                        // Find the image file mapped to this thumbnail
                        val keysToBeRemoved = imageToThumbnailMapping.filterValues {
                            it == imageFile.absolutePath
                        }
                        val lastKey = keysToBeRemoved.keys.first()
                        var actualThumbnail = File(lastKey)
                    }
                    // Saves the reduced list after each URI, so the emission below reflects every
                    // removal.
                    thumbnailFiles[job.id()] = fileList
                } catch (e: IllegalArgumentException) {
                    Log.e("AWS_tag", "Exception is $e")
                }
            }
        }
        // Emits even when uris is empty or the job had no thumbnails.
        this._thumbnails.emit(generateMapForThumbnail(job))
    }

    fun uploadPhotoAndSignatureOperations(
        uploadUris: List<String>,
        signatureBitmap: Bitmap?,
        jobResult: JobResult
    ) {
        // Each combined operation replaces the state manager, so waits from an earlier operation
        // no longer share state with this one.
        onTimeStateManager = OnTimeStateManager()
        viewModelScope.launch {
            uploadImage(uploadUris, jobResult)
            if (signatureBitmap != null) {
                // The signature upload uses the job reported once the photo upload completes, not
                // the job passed in.
                val jobAfterUpload = onTimeStateManager!!.awaitPhotoUploadCompleted()
                prepareAndUploadSignature(signatureBitmap, jobAfterUpload)
            }
        }
    }

    fun uploadDeleteOperations(
        uploadUris: List<String>,
        deleteUris: List<String>,
        signatureBitmap: Bitmap? = null,
        jobResult: JobResult
    ) {
        onTimeStateManager = OnTimeStateManager()
        viewModelScope.launch {
            uploadImage(uploadUris, jobResult)
            // The job reported by the upload step becomes the base for the delete step, and the
            // job reported by the delete step becomes the base for the signature.
            val expectedJobAfterDelete = onTimeStateManager!!.awaitPhotoUploadCompleted()
            deleteSignalOperation(deleteUris, expectedJobAfterDelete)
            if (signatureBitmap != null) {
                val expectedJobAfterUpload = onTimeStateManager!!.awaitPhotoDeleteCompleted()
                prepareAndUploadSignature(signatureBitmap, expectedJobAfterUpload)
            }
        }
    }

    private suspend fun deleteSignalOperation(uris: List<String>, expectedJob: JobResult) {
        deleteImages(uris, expectedJob)
    }

    /**
     * signatureBitmap must be non-null because of the assertion. The JPG is saved under the job id
     * and uploaded only when the handler returns a path for that id.
     */
    private fun prepareAndUploadSignature(
        signatureBitmap: Bitmap?,
        expectedJobAfterUpload: JobResult
    ) {
        // Uses the passed job for the file name and signer lookup.
        signatureHandler.convertAndSaveToJPG(signatureBitmap!!, expectedJobAfterUpload.id())
        val currentSignatureUriPath = signatureHandler.getCurrentSignatureUriPath(expectedJobAfterUpload.id())
        currentSignatureUriPath?.let {
            val signerName = signerNames[expectedJobAfterUpload.id()]
            uploadSignature(it, expectedJobAfterUpload, signerName ?: "")
        }
    }

    fun deletePhotoAndSignatureOperations(
        deleteUris: List<String>,
        signatureBitmap: Bitmap?,
        job: JobResult
    ) {
        // Initialize state manager for delete operations
        onTimeStateManager = OnTimeStateManager()
        // Deletes first; the signature waits for the delete completion signal and uses the job it
        // reports.
        viewModelScope.launch {
            deleteImages(deleteUris, job)
            if (signatureBitmap != null) {
                val expectedJobAfterDelete = onTimeStateManager!!.awaitPhotoDeleteCompleted()
                prepareAndUploadSignature(signatureBitmap, expectedJobAfterDelete)
            }
        }
    }

    /**
     * Does nothing if the URI is already present, so the list never holds duplicates.
     */
    fun addToDisplayedImages(uri: String) {
        if (!displayedImages.contains(uri))
            displayedImages.add(uri)
    }

    fun removeFromDisplayedImages(uri: String) {
        if (displayedImages.contains(uri))
            displayedImages.remove(uri)
    }

    fun addToPhotoCacheHandler(uri: String) {
        cachedPhotosPaths.add(uri)
    }

    /**
     * Removes the path from the queue and deletes its file on the IO dispatcher.
     */
    fun removeFromPhotoCacheHandler(uri: String) {
        cachedPhotosPaths.remove(uri)
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            photoCacheHandler.deleteImageFiles(listOf(uri))
        }
    }

    /**
     * Deletes every queued cached photo file on the IO dispatcher and empties the queue.
     */
    fun deletePhotoFiles() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            if (cachedPhotosPaths.isNotEmpty()) {
                photoCacheHandler.deleteImageFiles(cachedPhotosPaths)
                cachedPhotosPaths.clear()
            }
        }
    }

    /**
     * Clears only the on-screen list; thumbnails, signatures and cache paths stay.
     */
    fun clearPhotos() {
        displayedImages.clear()
    }

    fun uploadSignature(
        uri: String,
        job: JobResult,
        signerName: String
    ) {
        // A non-null response triggers a download of the signature for the job that the response
        // returns.
        viewModelScope.launch {
            val uploadSignature =
                photoRepository.uploadSignature(context, uri, job, signerName, offlineListener)
            uploadSignature
                // if success
                ?.let { downloadSignature(createNewJobSignatureResult(it)) }
        }
    }

    /**
     * Stores the files under the job id, emits the whole map with every job's signature, then
     * records the signer name from the job or an empty string.
     */
    fun downloadSignature(jobs: JobResult?) {
        viewModelScope.launch {
            val images = photoRepository.downloadSignature(context, jobs?.attachments())
            if (images != null) {
                downloadedSignatures[jobs!!.id()] = images
                _signature.emit(downloadedSignatures)
                updateSigner(jobs.id(), jobs.attachments()?.fragments()?.jobAttachmentsResult()?.signature()?.fragments()?.signatureResult()?.signerName() ?: "")
            }
        }
    }

    fun updateSigner(jobId: String, name: String) {
        signerNames[jobId] = name
    }

    fun loadSignatureFromStorage(
        job: JobResult
    ) {
        viewModelScope.launch {
            // Re-emits only when a signature is already stored for this job; otherwise nothing is
            // sent.
            downloadedSignatures[job.id()]?.let { _signature.emit(downloadedSignatures) }
        }
    }

    fun clearTempSignaturePath(path: String?) {
        // Runs the cleanup on the IO dispatcher taken from dispatcherProvider.
        viewModelScope.launch(dispatcherProvider.io()) {
            photoCacheHandler.clearTempSignaturePath(context, path)
        }
    }

    companion object {
        /**
         * processAndDisplayPhotosOffline replaces this text with "thumbnail" to derive each
         * thumbnail path from its image key.
         */
        const val PHOTO_IMAGE_DIR_NAME = "image"
        const val SIGNATURE_IMAGE_DIR_NAME = "signature"
        const val SIGNATURE_IMAGE_FILE_NAME = "signature.jpg"
    }
}
