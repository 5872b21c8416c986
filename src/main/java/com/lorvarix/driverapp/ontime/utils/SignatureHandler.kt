package com.lorvarix.driverapp.ontime.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import com.lorvarix.driverapp.utility.generateFilename

import java.io.File
import java.io.FileOutputStream

/**
 * Stores signature JPEGs under the app's internal files directory, one folder per job id or one
 * generated file per workflow task.
 */
class SignatureHandler(private val context: Context) {
    companion object {
        const val SIGNATURE_IMAGE_FILE_NAME = "signature.jpg"
        /**
         * Sits inside the SIGNATURE_IMAGE_DIR_NAME folder, so temporary copies live beside the
         * final per-job folders.
         */
        const val SIGNATURE_IMAGE_TEMP_DIR_NAME = "signature/temp"
        const val SIGNATURE_IMAGE_DIR_NAME = "signature"
    }

    // Compresses the bitmap to JPEG and stores it in the job's signature directory (temporary or final)
    fun convertAndSaveToJPG(bitmap: Bitmap, jobId: String, temporary: Boolean? = false): Boolean {
        try {
            val imageFile: File =
                if (temporary == true) {
                    File("${context.filesDir}/$SIGNATURE_IMAGE_TEMP_DIR_NAME/$jobId")
                } else {
                    File("${context.filesDir}/$SIGNATURE_IMAGE_DIR_NAME/$jobId")
                }
            if (!imageFile.exists()) {
                imageFile.mkdirs()
            }
            // The file name is fixed per job, so each save replaces that job's previous signature.
            val signFile = File(imageFile, SIGNATURE_IMAGE_FILE_NAME)
            val fos = FileOutputStream(signFile)

            // Temporary copies keep full quality (100), while final copies are written at quality
            // 60 to save space.
            if (temporary == true) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)
            }
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            Log.e("ONTIME_SIGNATURE_BOTTOM_SHEET_FRAGMENT", e.message!!, e)
            // Any failure, including in directory creation or compression, is reported as false
            // rather than thrown.
            return false
        }
        return true
    }

    /**
     * Saves the generated signature as JPG and returns the absolute file path.
     *
     * @param bitmap The signature bitmap to be saved.
     * @return The absolute path of the saved signature image, or null if it could not be saved.
     */
    fun convertAndSaveToJPGWorkFlowTask(bitmap: Bitmap): String? {
        try {
            // Ensure the directory exists
            val imageFile = File("${context.filesDir}/$SIGNATURE_IMAGE_DIR_NAME")
            if (!imageFile.exists()) {
                imageFile.mkdirs()
            }

            // Create the signature file with a generated name
            val signFileName = "${generateFilename()}_signature.jpg"
            val signFile = File(imageFile, signFileName)

            FileOutputStream(signFile).apply {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, this)
                flush()
                close()
            }

            // Return the absolute path if the file exists
            return if (signFile.exists()) {
                signFile.absolutePath
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e("WorkFlow Task Signature", e.message!!, e)
            return null
        }
    }

    /**
     * Builds the expected path only; it never checks that the file exists, so a path comes back
     * even before any save.
     */
    fun getCurrentSignatureUriPath(jobId: String): String? {
        val imageFile = File("${context.filesDir}/$SIGNATURE_IMAGE_DIR_NAME/$jobId/$SIGNATURE_IMAGE_FILE_NAME")
        try {
            val signFile = Uri.fromFile(imageFile).path!!
            return signFile
        } catch (e: Exception) {
            Log.e("ONTIME_SIGNATURE_BOTTOM_SHEET_FRAGMENT_UPLOAD", e.message ?: "", e)
        }
        return null
    }

    /**
     * Same as getCurrentSignatureUriPath, but for the copy under the temporary folder.
     */
    fun getTempCurrentSignatureUriPath(jobId: String): String? {
        val imageFile = File("${context.filesDir}/$SIGNATURE_IMAGE_TEMP_DIR_NAME/$jobId/$SIGNATURE_IMAGE_FILE_NAME")
        try {
            val signFile = Uri.fromFile(imageFile).path!!
            return signFile
        } catch (e: Exception) {
            Log.e("ONTIME_TEMP_SIGNATURE_BOTTOM_SHEET_FRAGMENT_UPLOAD", e.message ?: "", e)
        }
        return null
    }
}
