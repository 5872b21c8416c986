/*
 * Uploads a photo or signature from a local file to an S3 bucket and suspends the caller until the
 * transfer ends. The transfer utility comes from the client returned by
 * AWSAppSyncClientImpl.getInstance. Each upload method wraps the TransferListener callbacks in a
 * cancellable coroutine. A completed transfer resumes with Success, a failed or canceled one
 * resumes with Error, and an exception reported through onError is thrown to the caller.
 * Cancelling the caller detaches the listener and cancels the transfer. Each object key is the
 * file name under a fixed folder for its kind of upload.
 */
package com.lorvarix.driverapp.ontime.repository

import android.content.Context
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.driverapp.ontime.OnTimeConfig
import com.lorvarix.driverapp.ontime.auth.AWSAppSyncClientImpl
import com.lorvarix.driverapp.ontime.model.Error
import com.lorvarix.driverapp.ontime.model.Success
import com.lorvarix.driverapp.ontime.model.TransferResultState
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class WorkflowPhotoHandlerRepositoryImpl : AuthServices(), WorkflowPhotoHandlerRepository {

    /**
     * The file name is used as given, so "a.jpg" becomes the key "image/a.jpg".
     */
    private fun getImageKey(photoFileName: String): String = "$PHOTO_IMAGE_DIR_NAME/$photoFileName"
    /**
     * Built the same way under the signature folder, so "s.jpg" becomes "signature/s.jpg".
     */
    private fun getSignatureKey(imageFileName: String): String = "$SIGNATURE_IMAGE_DIR_NAME/$imageFileName"

    /**
     * Only photoUri and photoFileName shape the upload; jobId and assetId are not read. photoUri
     * is opened as a plain file path through File.
     */
    override suspend fun uploadImage(
        context: Context,
        photoUri: String,
        photoFileName: String,
        jobId: String,
        assetId: String
    ): TransferResultState {
        // If this is null, the transfer utility and the observer are null too, and the call below
        // returns Error without starting any transfer.
        val client: AWSAppSyncClient? = AWSAppSyncClientImpl.getInstance(context)
        return suspendCancellableCoroutine { cont ->
            val transferUtility: TransferUtility? = client?.let { with(AWSAppSyncClientImpl) { it.getTransferUtility(context) } }
            val observer =
                transferUtility?.upload(OnTimeConfig.getImageBucket(), getImageKey(photoFileName), File(photoUri))
            // With no observer there is no listener to wait on, so the call resumes with Error at
            // once.
            if (observer == null) {
                cont.resume(Error)
                return@suspendCancellableCoroutine
            }
            // This is registered before the listener, so a cancelled caller detaches the listener
            // and stops the upload, and no callback is left to touch a continuation that has
            // already finished.
            cont.invokeOnCancellation {
                observer.cleanTransferListener()
                transferUtility?.cancel(observer.id)
            }
            observer.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    // Only COMPLETED, FAILED and CANCELED resume the caller; every other state is
                    // ignored and the call keeps waiting.
                    // The transfer may report a final state more than once; only the first resumes.
                    if (!cont.isActive) return
                    when {
                        TransferState.COMPLETED == state -> cont.resume(Success)
                        TransferState.FAILED == state -> cont.resume(Error)
                        TransferState.CANCELED == state -> cont.resume(Error)
                    }
                }

                // Progress updates are ignored and never resume the caller.
                override fun onProgressChanged(
                    id: Int,
                    bytesCurrent: Long,
                    bytesTotal: Long
                ) = Unit

                // A null exception is dropped, so the call keeps waiting for a final state. The
                // isActive check stops a second resume when a state change has already finished
                // the call.
                override fun onError(id: Int, ex: Exception?) {
                    if (!cont.isActive) return
                    ex?.let { cont.resumeWithException(it) }
                }
            })
        }
    }

    /**
     * This works like uploadImage but uses the signature bucket and key. signerName, jobId and
     * assetId are not read.
     */
    override suspend fun uploadSignature(
        context: Context,
        imageUri: String,
        imageFileName: String,
        signerName: String,
        jobId: String,
        assetId: String
    ): TransferResultState {
        val client: AWSAppSyncClient? = AWSAppSyncClientImpl.getInstance(context)
        return suspendCancellableCoroutine { cont ->
            val transferUtility: TransferUtility? = client?.let { with(AWSAppSyncClientImpl) { it.getTransferUtility(context) } }
            val observer =
                transferUtility?.upload(OnTimeConfig.getSignatureBucket(), getSignatureKey(imageFileName), File(imageUri))
            if (observer == null) {
                cont.resume(Error)
                return@suspendCancellableCoroutine
            }
            cont.invokeOnCancellation {
                observer.cleanTransferListener()
                transferUtility?.cancel(observer.id)
            }
            observer.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    if (!cont.isActive) return
                    when {
                        TransferState.COMPLETED == state -> cont.resume(Success)
                        TransferState.FAILED == state -> cont.resume(Error)
                        TransferState.CANCELED == state -> cont.resume(Error)
                    }
                }

                override fun onProgressChanged(
                    id: Int,
                    bytesCurrent: Long,
                    bytesTotal: Long
                ) = Unit

                // This follows the same rule as the image upload: a non-null exception is rethrown
                // to the caller only while the call is still waiting.
                override fun onError(id: Int, ex: Exception?) {
                    if (!cont.isActive) return
                    ex?.let { cont.resumeWithException(it) }
                }
            })
        }
    }

    /**
     * These are the folder prefixes that getImageKey and getSignatureKey place before file names.
     */
    companion object {
        const val PHOTO_IMAGE_DIR_NAME = "image"
        const val SIGNATURE_IMAGE_DIR_NAME = "signature"
        const val SIGNATURE_IMAGE_FILE_NAME = "signature.jpg"
    }
}
