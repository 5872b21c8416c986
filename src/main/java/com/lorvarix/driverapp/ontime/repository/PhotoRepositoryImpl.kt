/*
 * Uploads job photos and a signature, deletes photos, and downloads thumbnails and the signature
 * through the AppSync client. Downloaded files are stored under the app files directory by their
 * S3 key. Each mutation is sent with an expected Job result. For images, that result is built on
 * an entry the caller must first place in expectedUploadImageJobResult or
 * expectedDeleteImageJobResult, and the updated entry replaces it so later calls build on it.
 * Offline scheduling is counted in photoUploadProgress and photoDeleteProgress and reported to the
 * caller's listener once the expected count is reached. Downloads run in a coroutine launched on
 * the app scope and hand their result back through a continuation.
 */
package com.lorvarix.driverapp.ontime.repository

import android.content.Context
import android.util.Pair
import com.amazonaws.services.s3.model.AmazonS3Exception
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.S3ObjectInterface
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.coroutines.AppCoroutineScope
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.driverapp.ontime.OnTimeConfig
import com.lorvarix.driverapp.ontime.auth.AWSAppSyncClientImpl
import com.lorvarix.driverapp.ontime.interfaces.OnTimeOfflineMutationEventListener
import com.lorvarix.driverapp.ontime.interfaces.OnTimeOfflineMutationWithTypeAndExpectedJobResult
import com.lorvarix.driverapp.ontime.model.OfflineMutationTypeEnum
import com.lorvarix.driverapp.ontime.utils.AWSUtils
import com.lorvarix.driverapp.ontime.utils.addImageToExpectedResult
import com.lorvarix.driverapp.ontime.utils.addSignatureToExpectedResult
import com.lorvarix.driverapp.ontime.utils.deleteImageFromExpectedResult
import com.lorvarix.driverapp.ontime.utils.toDeferred
import com.lorvarix.driverapp.utility.generateFilename
import com.lorvarix.smartdrive.CreateJobImageMutation
import com.lorvarix.smartdrive.DeleteJobImageMutation
import com.lorvarix.smartdrive.UpdateJobSignatureMutation
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.type.CreateJobImageInput
import com.lorvarix.smartdrive.type.DeleteJobImageInput
import com.lorvarix.smartdrive.type.S3ObjectInput
import com.lorvarix.smartdrive.type.UpdateJobSignatureInput
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal const val JPEG_MIMETYPE = "image/jpg"

class PhotoRepositoryImpl(private val appCoroutineScope: AppCoroutineScope) : AuthServices(),
    PhotoRepository {

    /**
     * Holds one expected Job result per job id for uploads. uploadImage needs an entry whose id
     * matches the job, or the !! below throws. Each call replaces that entry, so several uploads
     * accumulate their images on it.
     */
    var expectedUploadImageJobResult: MutableList<JobResult> = mutableListOf()
    /**
     * Plays the same role as the upload list, but for deleteImage.
     */
    var expectedDeleteImageJobResult: MutableList<JobResult> = mutableListOf()
    /**
     * Maps each generated image key to the local uri it was uploaded from.
     * getOfflineFilePathForImageKey reads it.
     */
    private var offlineImagesMap: MutableMap<String, String> = mutableMapOf()

    private fun getCurrentPhotoFileName(): String {
        return generateFilename()
    }

    /**
     * Returns null for any key that no upload on this instance produced.
     */
    fun getOfflineFilePathForImageKey(key: String): String? {
        return offlineImagesMap.get(key)
    }

    /**
     * Builds image/<job id>/<generated name>.jpg; for job id J42 and a generated name n, the key
     * is image/J42/n.jpg.
     */
    private fun getImageKey(job: JobResult): String {
        return "%s/%s/%s.jpg".format("image", job.id(), getCurrentPhotoFileName())
    }

    /**
     * Keeps only the part after the last slash and rebuilds the key under the given job. For
     * example, a/b/photo1.jpg with job J42 gives image/J42/photo1.jpg. A name without a slash
     * gives lastIndexOf -1, so substring(0) keeps it whole.
     */
    private fun getImageKeyForDelete(filename: String, job: JobResult): String {
        val startIndex = filename.lastIndexOf("/")
        val fname = filename.substring(startIndex + 1)
        return "%s/%s/%s".format("image", job.id(), fname)
    }

    override suspend fun uploadImage(
        context: Context,
        uri: String,
        job: JobResult,
        expectedPhotosToUpload: Int,
        offlineListener: OnTimeOfflineMutationWithTypeAndExpectedJobResult?
    ): Response<CreateJobImageMutation.Data>? {

        // Runs on the IO dispatcher. The result is whatever toDeferred yields, or null when no
        // AppSync client instance is available.
        return withContext(dispatcherProvider.io()) {
            val imageKey = getImageKey(job)

            // Recorded before the mutation is sent, so the key is mapped even when the upload is
            // only queued offline.
            offlineImagesMap.put(imageKey, uri)

            val s3Obj = S3ObjectInput
                .builder()
                .bucket(OnTimeConfig.imageBucket)
                .key(imageKey)
                .localUri(File(uri).absolutePath)
                .mimeType("image/jpg")
                .region(OnTimeConfig.AWS_APPSYNC_REGION.getName())
                .build()

            // The same timestamp goes into both the request and the expected result, so they carry
            // an identical upload time.
            val uploadDateTime = AWSUtils.getAWSDateFormat().format(Date())

            val createJobImageInput = CreateJobImageInput.builder()
                .id(job.id())
                .assetId(job.assetId())
                .uploadDateTime(uploadDateTime)
                .source(s3Obj)
                .build()

            val createJobImageMutation = CreateJobImageMutation.builder()
                .input(createJobImageInput)
                .build()

            // Throws NullPointerException at the !! below when the caller has not registered this
            // job in expectedUploadImageJobResult.
            val expectedResult =
                expectedUploadImageJobResult.find { it.id() == job.id() }
            val updatedExpectedResult = addImageToExpectedResult(
                expectedResult!!,
                imageKey,
                uploadDateTime!!
            )

            // Writing the updated result back means a second upload for the same job starts from a
            // result that already contains the first image.
            val expectedUpdatedItemIndex =
                expectedUploadImageJobResult.indexOfFirst { it.id() == updatedExpectedResult.id() }
            expectedUploadImageJobResult[expectedUpdatedItemIndex] =
                updatedExpectedResult
            val expectedPhotoSize =
                updatedExpectedResult.attachments()?.fragments()?.jobAttachmentsResult()?.images()?.size
            Logger.d("AWS_tag", "expected photos after upload: $expectedPhotoSize")

            val updateFragments =
                CreateJobImageMutation.CreateJobImage.Fragments(updatedExpectedResult)
            val expectedResultData =
                CreateJobImageMutation.Data(
                    CreateJobImageMutation.CreateJobImage(
                        "Job",
                        updateFragments
                    )
                )

            val awsAppSyncClient = AWSAppSyncClientImpl.getInstance(context)

            awsAppSyncClient?.mutate(
                createJobImageMutation,
                expectedResultData
            )
                ?.toDeferred(context, object : OnTimeOfflineMutationEventListener {
                    override fun onMutationScheduledInOffline() {
                        Logger.d("AWS_tag", "createJobImageMutation offline scheduled")
                        photoUploadProgress.add(updatedExpectedResult)

                        // With expectedPhotosToUpload 3, the first two offline schedules only add
                        // to the list. The third notifies the listener with the latest expected
                        // result and empties the list. The list is one per instance, so schedules
                        // for different jobs count together.
                        if (photoUploadProgress.size >= expectedPhotosToUpload) {
                            offlineListener?.onMutationScheduledInOffline(
                                OfflineMutationTypeEnum.IMAGE_UPLOAD,
                                updatedExpectedResult
                            )
                            photoUploadProgress.clear()
                        }
                    }
                })
        }
    }

    /**
     * Counts offline-scheduled uploads since the last notification. It is reset only when the
     * threshold is reached.
     */
    internal var photoUploadProgress: MutableList<JobResult?> = mutableListOf()

    /**
     * Resolves with the local thumbnail files. The list is empty when there is no client, no
     * attachments or no images.
     */
    override suspend fun downloadThumbnails(
        context: Context,
        attachments: JobResult.Attachments?
    ): List<File> = suspendCancellableCoroutine { cont ->

        appCoroutineScope.launch(dispatcherProvider.io()) {

            // Set once the continuation has been resumed inside the client block, so the fallback
            // below resumes it only when nothing else did.
            var called = false
            AWSAppSyncClientImpl.getInstance(context)?.let { client ->

                val downloadedPhotos = mutableListOf<Pair<File, File>>()

                if (attachments != null) {
                    // Anything thrown while reading the attachment fragments resumes the caller
                    // with that exception.
                    try {
                        val images = attachments.fragments().jobAttachmentsResult().images()
                        if (!images.isNullOrEmpty()) {
                            // map is used only for its side effects. Images without a thumbnail
                            // source are skipped.
                            images.map { image ->
                                try {
                                    // The thumbnail is saved at <files dir>/<its S3 key>, so key
                                    // image/J42/n.jpg lands in filesDir/image/J42/n.jpg.
                                    image.fragments().attachmentResult().thumbnailSource()?.let { thumbNailSource ->
                                        // File to download to
                                        val localFile = File("%s/%s".format(context.filesDir, thumbNailSource.fragments().s3ObjectCustomResult().key()))
                                        val s3Obj = S3ObjectInput
                                            .builder()
                                            .bucket(thumbNailSource.fragments().s3ObjectCustomResult().bucket())
                                            .key(thumbNailSource.fragments().s3ObjectCustomResult().key())
                                            .localUri(localFile.absolutePath)
                                            .mimeType("image/jpg")
                                            .region(OnTimeConfig.AWS_APPSYNC_REGION.getName())
                                            .build()

                                        // download file
                                        val s3ObjectInterface: S3ObjectInterface = s3Obj
                                        client.s3ObjectManager.download(
                                            s3ObjectInterface,
                                            localFile.absolutePath
                                        )

                                        // File to use to display
                                        val originalFile = File(
                                            "%s/%s".format(
                                                context.filesDir,
                                                image.fragments().attachmentResult().source()?.fragments()?.s3ObjectCustomResult()?.key()
                                            )
                                        )
                                        // The full image's display file is paired with the
                                        // thumbnail, but only the thumbnail half of each pair is
                                        // returned.
                                        downloadedPhotos.add(Pair(originalFile, localFile))
                                        Logger.d("AWS_tag", "downloadedPhotos.add(Pair($originalFile, $localFile))")
                                    }
                                } catch (e: Exception) {
                                    // A failure on one image is caught here so the remaining
                                    // images are still processed. Only AmazonS3Exception is
                                    // logged; other exception types are not.
                                    if (e is AmazonS3Exception) {
                                        Logger.w("Driver App", "Caught Exception when retrieving photos", e)
                                    }
                                }
                            }

                            // Resumes with the thumbnail file of each image that got through, in
                            // attachment order.
                            cont.resume(downloadedPhotos.map { pair -> pair.second })
                        } else {
                            cont.resume(emptyList())
                        }
                        called = true
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        called = true
                    }
                }
            }

            if (!called) {
                cont.resume(emptyList())
            }
        }
    }

    /**
     * Mirrors uploadImage: the same dispatcher, the same expected-result bookkeeping through
     * expectedDeleteImageJobResult, and the same offline counting through photoDeleteProgress.
     */
    override suspend fun deleteImage(
        context: Context,
        filename: String,
        expectedPhotosToDelete: Int,
        job: JobResult,
        offlineListener: OnTimeOfflineMutationWithTypeAndExpectedJobResult?
    ): Response<DeleteJobImageMutation.Data>? {

        return withContext(dispatcherProvider.io()) {

            // Derives the key from the file name under this job instead of using the given path as
            // is.
            val imageKey = getImageKeyForDelete(filename, job)

            val deleteImageInput = DeleteJobImageInput.builder()
                .id(job.id())
                .assetId(job.assetId())
                .bucket(OnTimeConfig.imageBucket)
                .key(imageKey)
                .region(OnTimeConfig.AWS_APPSYNC_REGION.getName())
                .build()

            val deleteImageMutation = DeleteJobImageMutation.builder()
                .input(deleteImageInput)
                .build()

            // Requires a prior entry for this job in expectedDeleteImageJobResult; otherwise the
            // !! throws.
            val expectedResult =
                expectedDeleteImageJobResult.find { it.id() == job.id() }
            val updatedExpectedResult = deleteImageFromExpectedResult(
                expectedResult!!,
                imageKey
            )

            // Written back so that consecutive deletes for the same job each work from the already
            // reduced result.
            val expectedUpdatedItemIndex =
                expectedDeleteImageJobResult.indexOfFirst { it.id() == updatedExpectedResult.id() }
            expectedDeleteImageJobResult[expectedUpdatedItemIndex] =
                updatedExpectedResult
            val expectedPhotoSize =
                updatedExpectedResult.attachments()?.fragments()?.jobAttachmentsResult()?.images()?.size
            Logger.d("AWS_tag", "expected photos after deletion: $expectedPhotoSize")


            val updateFragments =
                DeleteJobImageMutation.DeleteJobImage.Fragments(updatedExpectedResult)
            val expectedResultData =
                DeleteJobImageMutation.Data(
                    DeleteJobImageMutation.DeleteJobImage(
                        "Job",
                        updateFragments
                    )
                )

            val awsAppSyncClient = AWSAppSyncClientImpl.getInstance(context)

            awsAppSyncClient?.mutate(
                deleteImageMutation,
                expectedResultData
            )
                ?.toDeferred(context, object : OnTimeOfflineMutationEventListener {
                    override fun onMutationScheduledInOffline() {
                        Logger.d("AWS_tag", "deleteJobImageMutation offline scheduled")
                        photoDeleteProgress.add(updatedExpectedResult)

                        // Notifies once photoDeleteProgress reaches expectedPhotosToDelete, then
                        // resets. For example, deleting 2 photos offline notifies on the second
                        // schedule.
                        if (photoDeleteProgress.size >= expectedPhotosToDelete) {
                            offlineListener?.onMutationScheduledInOffline(
                                OfflineMutationTypeEnum.IMAGE_DELETE,
                                updatedExpectedResult
                            )
                            photoDeleteProgress.clear()
                        }
                    }
                })
        }

    }

    /**
     * Counts offline-scheduled deletes since the last notification.
     */
    internal var photoDeleteProgress: MutableList<JobResult?> = mutableListOf()


    /**
     * Uses a fixed name per job: J42 gives signature/J42/signature.jpg, so a later signature for
     * the same job targets the same key.
     */
    private fun getSignatureKey(jobId: String): String {
        return "%s/%s/%s".format("signature", jobId, "signature.jpg")
    }

    override suspend fun uploadSignature(
        context: Context,
        uri: String,
        job: JobResult,
        signerName: String,
        offlineListener: OnTimeOfflineMutationWithTypeAndExpectedJobResult?
    ): Response<UpdateJobSignatureMutation.Data>? {

        return withContext(dispatcherProvider.io()) {

            val jobId = job.id()
            val signatureKey = getSignatureKey(jobId)

            val s3Obj = S3ObjectInput
                .builder()
                .bucket(OnTimeConfig.signatureBucket)
                .key(signatureKey)
                .localUri(File(uri).absolutePath)
                .mimeType("image/jpg")
                .region(OnTimeConfig.AWS_APPSYNC_REGION.getName())
                .build()

            val uploadDateTime = AWSUtils.getAWSDateFormat().format(Date())

            val updateJobSignatureInput = UpdateJobSignatureInput.builder()
                .id(job.id())
                .assetId(job.assetId())
                .signerName(signerName)
                .uploadDateTime(uploadDateTime)
                .source(s3Obj)
                .build()

            val updateJobSignatureMutation = UpdateJobSignatureMutation.builder()
                .input(updateJobSignatureInput)
                .build()


            // Built from the passed job, not from a registered list, so signatures need no prior
            // setup.
            val updatedExpectedResult = addSignatureToExpectedResult(
                job,
                signatureKey,
                signerName,
                uploadDateTime!!
            )

            val updateFragments =
                UpdateJobSignatureMutation.UpdateJobSignature.Fragments(updatedExpectedResult)
            val expectedResultData =
                UpdateJobSignatureMutation.Data(
                    UpdateJobSignatureMutation.UpdateJobSignature(
                        "Job",
                        updateFragments
                    )
                )

            val awsAppSyncClient = AWSAppSyncClientImpl.getInstance(context)

            awsAppSyncClient?.mutate(
                updateJobSignatureMutation,
                expectedResultData
            )
                ?.toDeferred(context, object : OnTimeOfflineMutationEventListener {
                    // Unlike the image calls, every offline schedule notifies the listener right
                    // away, with no counting.
                    override fun onMutationScheduledInOffline() {
                        Logger.d("AWS_tag", "updateJobSignatureMutation offline scheduled")

                        offlineListener?.onMutationScheduledInOffline(
                            OfflineMutationTypeEnum.SIGNATURE,
                            updatedExpectedResult
                        )
                    }
                })
        }
    }


    /**
     * Uses the same continuation bridge as downloadThumbnails. Resolves with at most one file, or
     * an empty list when there is no client, no attachments, no signature or no signature source.
     */
    override suspend fun downloadSignature(
        context: Context,
        attachments: JobResult.Attachments?
    ): List<File> = suspendCancellableCoroutine { cont ->

        appCoroutineScope.launch(dispatcherProvider.io()) {

            var called = false
            AWSAppSyncClientImpl.getInstance(context)?.let { client ->

                if (attachments != null) {
                    // An exception while reading fragments or starting the download resumes the
                    // caller with it. Unlike thumbnails, there is no per-item catch.
                    try {
                        val downloadedSignatures = mutableListOf<Pair<File, File>>()

                        // download signature if there is one
                        attachments.fragments().jobAttachmentsResult().signature()?.let { signature ->
                            signature.fragments().signatureResult().source()?.let { signatureSource ->
                                // File to download to
                                val localFile = File(
                                    "%s/%s".format(
                                        context.filesDir,
                                        signatureSource.fragments().s3ObjectCustomResult().key()
                                    )
                                )
                                val s3Obj: S3ObjectInput = S3ObjectInput
                                    .builder()
                                    .bucket(signatureSource.fragments().s3ObjectCustomResult().bucket())
                                    .key(signatureSource.fragments().s3ObjectCustomResult().key())
                                    .localUri(localFile.absolutePath)
                                    .mimeType("image/jpg")
                                    .region(OnTimeConfig.AWS_APPSYNC_REGION.getName())
                                    .build()

                                val s3ObjectInterface: S3ObjectInterface = s3Obj
                                // download file
                                client.s3ObjectManager.download(
                                    s3ObjectInterface,
                                    localFile.absolutePath
                                )

                                val originalFile = File(
                                    "%s/%s".format(
                                        context.filesDir,
                                        signature.fragments().signatureResult().source()?.fragments()?.s3ObjectCustomResult()?.key()
                                    )
                                )
                                downloadedSignatures.add(Pair(originalFile, localFile))
                            }
                        }


                        cont.resume(downloadedSignatures.map { pair -> pair.second })
                        called = true
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        called = true
                    }
                }
            }

            // Fallback for when the client or the attachments are missing.
            if (!called) {
                cont.resume(emptyList())
            }
        }
    }
}
