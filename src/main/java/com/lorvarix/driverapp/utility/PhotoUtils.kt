/*
 * Writes a reduced JPEG thumbnail of an image file into a target file.
 * storeThumbnailFileInInternalStorage makes sure the target's folder exists, gets a downscaled
 * bitmap from decodeBitmapFromFile, then compresses it into the target. decodeBitmapFromFile reads
 * only the image bounds first, so calculateInSampleSize can choose a power-of-two reduction before
 * the real decode.
 */
package com.lorvarix.driverapp.utility

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lorvarix.analyticslogging.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun storeThumbnailFileInInternalStorage(
    thumbFileDownload: File,
    fullImageFile: File
) {
    // Keeps everything up to the last slash, which gives the thumbnail's parent folder.
    val targetDir =
        thumbFileDownload.absolutePath.substringBeforeLast('/') + "/"
    val directory = File(targetDir)
    if (!directory.exists())
        directory.mkdirs()

    val bitmap: Bitmap
    try {
        bitmap = decodeBitmapFromFile(
            fullImageFile = fullImageFile,
            reqWidth = 150,
            reqHeight = 200)
    } catch (e: Exception) {
        Logger.e("Driver App", "Error decoding thumbnail image from file. Exception is ${e.message} ")
        // A decode failure leaves no thumbnail file behind, because the return comes before
        // createNewFile.
        return
    }
    thumbFileDownload.createNewFile()
    try {
        val fout = FileOutputStream(thumbFileDownload)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)
        fout.flush()
        fout.close()
    } catch (e: Exception) {
        if (e is IOException)
            Logger.e("Driver App", "IOExceptionError saving image as file. Exception is ${e.message} ")
        Logger.e("Driver App", "Error saving image as file. Exception is ${e.message} ")
    }
}

fun decodeBitmapFromFile(fullImageFile: File, reqWidth: Int, reqHeight: Int): Bitmap {

    val options = BitmapFactory.Options()
    // This bounds-only pass fills outWidth and outHeight without allocating pixels;
    // calculateInSampleSize needs those values before the full decode.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(fullImageFile.path, options)

    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

    options.inJustDecodeBounds = false
    return BitmapFactory.decodeFile(fullImageFile.path, options)
}

fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    // Raw height and width of image
    val (height: Int, width: Int) = options.run { outHeight to outWidth }
    var inSampleSize = 1

    // Example: a 1200x1600 image requested at 150x200 gives halves of 600x800. The sample size
    // doubles 1→2→4→8 and stops once 800/8=100 falls below 200, so the decode comes out at
    // 150x200. An image already within the requested size keeps 1.
    if (height > reqHeight || width > reqWidth) {
        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2

        // Largest power of two that keeps both dimensions at or above the requested size
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}
