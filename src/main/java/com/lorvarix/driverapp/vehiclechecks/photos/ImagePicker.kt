/*
 * Builds a chooser intent for taking a photo or picking one from the gallery, then turns the
 * chosen image into a downscaled, rotation-corrected JPEG and reports its path to an
 * OnPhotoListener. getPickImageIntent must run first: it creates an empty camera target file and
 * stores its path and Uri in imgPath and imageUri. handleImageRequest reads them later when the
 * result carries no data Uri. handleImageRequest runs on the main dispatcher and hands the work to
 * compressImageFile on IO, which measures, subsamples, scales, rotates and writes the image under
 * filesDir/Images. The restore setters refill the shared path and Uri when the instance is
 * recreated between those calls.
 */
package com.lorvarix.driverapp.vehiclechecks.photos

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.vehiclechecks.adapter.PhotoAdditionAdapter.Companion.MAX_HEIGHT
import com.lorvarix.driverapp.vehiclechecks.adapter.PhotoAdditionAdapter.Companion.MAX_WIDTH
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagePicker(private val activity: Context, private val onPhotoListener: OnPhotoListener) {

    /**
     * Content Uri of the camera target file, later replaced by the gallery Uri or by a file Uri of
     * the result.
     */
    private var imageUri: Uri? = null
    private var queryImageUrl = ""
    /**
     * Absolute path of the camera target file; the camera branch of handleImageRequest reports
     * this path to the listener.
     */
    private var imgPath: String = ""
    /**
     * Path of the camera file created for the latest chooser, kept so an unused, still empty file
     * can be deleted after a gallery pick.
     */
    private var tempFilePath = ""

    /**
     * Pass onlyCamera as true to leave gallery apps out of the chooser.
     */
    fun getPickImageIntent(onlyCamera: Boolean = false): Intent? {
        var chooserIntent: Intent? = null

        var intentList: MutableList<Intent> = ArrayList()

        val pickIntent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Building this intent calls setImageUri, so every call creates a new empty file and
        // notifies the listener, even if the user then picks from the gallery.
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePhotoIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            setImageUri()
        )
        if (!onlyCamera) {
            intentList = addIntentsToList(activity, intentList, pickIntent)
        }
        // Camera targets are added after gallery targets, so they end up last in the list.
        intentList = addIntentsToList(activity, intentList, takePhotoIntent)
        if (intentList.size > 0) {
            // The last resolved intent becomes the chooser's main target. This is a camera app
            // whenever one resolves. The remaining intents are passed as initial intents. Returns
            // null when nothing resolves.
            chooserIntent = Intent.createChooser(
                intentList.removeAt(intentList.size - 1),
                activity.getString(R.string.pick_image)
            )
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intentList.toTypedArray<Parcelable>()
            )
        }


        return chooserIntent
    }


    /**
     * Appends one explicit copy of intent per resolving activity, each pinned to that activity's
     * package, and returns the same list it was given.
     */
    private fun addIntentsToList(context: Context, list: MutableList<Intent>, intent: Intent) : MutableList<Intent> {
        val resInfo = context.packageManager.queryIntentActivities(intent, 0)
        for (resolveInfo in resInfo) {
            val packageName = resolveInfo.activityInfo.packageName
            val targetedIntent = Intent(intent)
            targetedIntent.setPackage(packageName)
            list.add(targetedIntent)

        }
        return list
    }

    private fun setImageUri(): Uri {

        // Photos go to the app-specific DCIM folder, which FileProvider then exposes to the camera
        // app as a content Uri.
        val folder = File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        folder.mkdirs()
        val file = File(folder, "IMG_" + System.currentTimeMillis().toString() + ".jpg")
        tempFilePath = file.absolutePath
        if (file.exists())
            file.delete()
        // The camera app writes into this empty file, and its length stays zero if no photo is
        // taken.
        file.createNewFile()
        imageUri =
            FileProvider.getUriForFile(
                activity,
                "com.lorvarix.smarterdriver" + activity.getString(R.string.file_provider_name),
                file
            )

        imgPath = file.absolutePath

        // The listener gets the path before the camera starts, so it can hand them back through
        // the restore setters.
        onPhotoListener.onImagefilePathGenerated(imageUri!!,imgPath)
        return imageUri!!
    }

    fun handleImageRequest(
        data: Intent?,
        isStorageAllowed: Boolean
    ) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.e("Driver App", "unable to add an image to defect", throwable, null)
        }

        CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            // A result without a data Uri is treated as a camera capture into the file from
            // setImageUri.
            if(data?.data == null) {
                queryImageUrl = imgPath
                // the camera photo is compressed in place at its own path
                compressImageFile(queryImageUrl,
                    uri = imageUri!!,
                    contentResolver =  activity.contentResolver,
                    isStorageAllowed = isStorageAllowed)
            }else{
                imageUri = data.data
                queryImageUrl = imageUri?.path!!
                // Gallery images are never overwritten; the compressed copy under filesDir/Images
                // becomes the reported path, or an empty string on failure.
                queryImageUrl = compressImageFile(queryImageUrl,
                    shouldOverride = false,
                    uri = imageUri!!,
                    contentResolver =  activity.contentResolver)
                //clean up the temp folder
                val fileTemp = File(tempFilePath)
                // A zero-length camera file means the camera was never used for this pick.
                if(fileTemp.length() == 0L) {
                    fileTemp.delete()
                }
            }

            imageUri = (File(queryImageUrl)).toUri()

            // An empty path, meaning compression failed, is not reported to the listener.
            if (queryImageUrl.isNotEmpty()) {
                onPhotoListener.onPhotoAdded(queryImageUrl)
            }
        }

    }

    //shouldOverride writes the compressed image over the file at path, otherwise a new file in filesDir/Images is used
    private suspend fun compressImageFile (path:String,  shouldOverride : Boolean = true, uri: Uri, isStorageAllowed: Boolean = false, contentResolver : ContentResolver?): String = withContext(Dispatchers.IO) {
        val displayName = "IMG_" + System.currentTimeMillis().toString() + ".jpg"

        try {

            //get original image size
            val orgImgSize = getImageSize(uri)
            val orgHeight = orgImgSize.first
            val orgWidth = orgImgSize.second

            var bitmap:Bitmap? = null
            try {
                val bitmap = getBitmapFromUri(uri)
                val orgBmpHeight = bitmap?.height
                val orgBmpWidth = bitmap?.width
                Log.d("Driver App", "original bitmap height$orgBmpHeight width$orgBmpWidth")
                Log.d("Driver App", "Dynamic height$orgHeight width$orgWidth")
            }  catch (error : Exception) {
                error.printStackTrace()
            }

            // Decoding subsamples first, so a large source is never loaded at full resolution.
            val decodedImage = decodeFile (uri, orgWidth, orgHeight)

            if(decodedImage != null){

                if(shouldOverride && isStorageAllowed && contentResolver != null) {
                    //Store the original image to the user's main picture folder
                    saveMediaToStorage(contentResolver, decodedImage, displayName)
                }

                // Scales down to fit orgWidth by orgHeight; a null decode leaves bitmap null and
                // nothing is written later.
                bitmap = createScaledBitmap(decodedImage,orgWidth, orgHeight)
            }

            var rotate = 0
            try {

                // Orientation is read from the source stream, because decoding to a Bitmap drops
                // EXIF data.
                val exif = activity.contentResolver.openInputStream(uri)!!.use { ExifInterface(it) }
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )

                // Only the pure rotations are handled; mirrored and transposed orientations are
                // treated as 0.
                rotate = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    ExifInterface.ORIENTATION_NORMAL -> 0
                    else -> 0
                }

                if (rotate > 0) {
                    val matrix = Matrix()
                    matrix.postRotate(rotate.toFloat())
                    bitmap = Bitmap.createBitmap(
                        bitmap!!, 0, 0, bitmap.width,
                        bitmap.height, matrix, true
                    )
                }
            } catch (erro: Exception) {
            }

            val filesDir = File(activity.filesDir.toString() + "/Images")

            if (!filesDir.exists()) {
                filesDir.mkdir()
            }

            val outFile = File(filesDir.absolutePath, displayName)

            try {
                val fileOutputStream = FileOutputStream(outFile)
                bitmap?.compress(
                    Bitmap.CompressFormat.JPEG,
                    getImageQualityPercent(uri), fileOutputStream
                )
                fileOutputStream.flush()
                fileOutputStream.close()
            } catch (error: FileNotFoundException) {
                error.printStackTrace()
            } catch (error: Exception) {
                error.printStackTrace()
            }

            var outFileAbsPath = ""

            // Only a non-empty output counts as success; otherwise outFileAbsPath stays empty.
            if (outFile.exists() && outFile.length() > 0) {
                outFileAbsPath = outFile.absolutePath
                if (shouldOverride) {
                    val copyFile = File(path)
                    // In override mode the result replaces the file at path, and the filesDir copy
                    // also stays.
                    val copiedFileUri = outFile.copyTo(copyFile, true)
                    Log.d("Driver App", "copied file ${copiedFileUri.absolutePath}")
                }
            }
            bitmap?.recycle()

            if (!shouldOverride) {
                outFileAbsPath //create a copy and return copied file path
            } else {
                path //overwrite the original file and return it's path
            }

        } catch (error:Throwable) {
            error.printStackTrace()
            ""
        }
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated.
     */
    fun getImageSize(uri: Uri): Pair<Int, Int> {
        // Decode image size
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        getBitmapFromUri(uri,options)

        var imageWidth = options.outWidth.toFloat()
        var imageHeight = options.outHeight.toFloat()
        val ratio = imageWidth / imageHeight

        // limit the longer side to 2560 px, keeping the aspect ratio
        if (imageHeight > MAX_HEIGHT || imageWidth > MAX_WIDTH) {
            // For a portrait image of 3000 wide and 6000 tall, width scales by MAX_HEIGHT / 6000
            // and becomes half of MAX_HEIGHT.
            if (ratio < 1) {
                imageWidth *= MAX_HEIGHT / imageHeight
                imageHeight = MAX_HEIGHT
            } else if (ratio > 1) {
                imageHeight *= MAX_WIDTH / imageWidth
                imageWidth = MAX_WIDTH
            } else {
                // A square image over the limit becomes MAX_WIDTH by MAX_HEIGHT.
                imageHeight = MAX_HEIGHT
                imageWidth = MAX_WIDTH
            }
        }

        return Pair(imageHeight.toInt(), imageWidth.toInt())
    }

    /**
     * With inJustDecodeBounds set in options this returns null and only fills outWidth and
     * outHeight; openFileDescriptor throws FileNotFoundException for a missing Uri.
     */
    fun getBitmapFromUri(uri: Uri, options: BitmapFactory.Options? = null):Bitmap? {
        val parcelFileDescriptor = activity.contentResolver.openFileDescriptor(uri, "r")
        val fileDescriptor = parcelFileDescriptor?.fileDescriptor

        val image = if(options!=null) {
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
        } else {
            BitmapFactory.decodeFileDescriptor(fileDescriptor)
        }

        parcelFileDescriptor?.close()
        return image
    }

    private fun getImageQualityPercent(uri: Uri) : Int {
        // statSize is in bytes and divided with whole numbers, so 2.9 MB counts as 2 and gets 60;
        // an unknown size of -1 or a null descriptor counts as 0 and gets 80.
        val imageSizeInMb = ((activity.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L)/1024)/1024
        return when {
            imageSizeInMb <= 1 -> {80}
            imageSizeInMb <= 2 -> {60}
            else -> {40}
        }
    }

    /**
     * Runs two passes: a bounds pass for the source size, then a real decode with the computed
     * sample size.
     */
    private fun decodeFile(imageUri: Uri, dstWidth: Int, dstHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        getBitmapFromUri(imageUri,options)

        options.inJustDecodeBounds = false
        options.inSampleSize = calculateSampleSize(
            options.outWidth,
            options.outHeight,
            dstWidth,
            dstHeight
        )

        return getBitmapFromUri(imageUri, options)
    }

    /**
     * Divides along the side that limits the fit, with integer division: 4000x3000 into 2560x1920
     * has equal aspects, so 3000 / 1920 gives 1. A source smaller than the target yields 0, which
     * BitmapFactory treats as 1.
     */
    private fun calculateSampleSize(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int): Int {
        val srcAspect = srcWidth.toFloat() / srcHeight.toFloat()
        val dstAspect = dstWidth.toFloat() / dstHeight.toFloat()

        return if (srcAspect > dstAspect) {
            srcWidth / dstWidth
        } else {
            srcHeight / dstHeight
        }
    }

    /**
     * FILTER_BITMAP_FLAG turns on bilinear filtering while the source is drawn into the smaller
     * bitmap.
     */
    private fun createScaledBitmap(unscaledBitmap: Bitmap, dstWidth: Int, dstHeight: Int): Bitmap {
        val srcRect = Rect(0, 0, unscaledBitmap.width, unscaledBitmap.height)
        val dstRect = calculateDstRect(unscaledBitmap.width, unscaledBitmap.height, dstWidth, dstHeight)
        val scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scaledBitmap)
        canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, Paint(Paint.FILTER_BITMAP_FLAG))
        return scaledBitmap
    }

    /**
     * Fits the source into the target box keeping its aspect: 4000x3000 into 2000x2000 is wider
     * than the box, so the result is 2000 by 1500.
     */
    private fun calculateDstRect(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int): Rect {
        val srcAspect = srcWidth.toFloat() / srcHeight.toFloat()
        val dstAspect = dstWidth.toFloat() / dstHeight.toFloat()

        return if (srcAspect > dstAspect) {
            Rect(0, 0, dstWidth, (dstWidth.toFloat() / srcAspect).toInt())
        } else {
            Rect(0, 0, (dstHeight.toFloat() * srcAspect).toInt(), dstHeight)
        }
    }

    /*
  * Writes the bitmap as a JPEG named filename into the public DCIM folder
  * */
    private fun saveMediaToStorage(contentResolver: ContentResolver, bmp: Bitmap, filename: String?) {

        var fos: OutputStream? = null
        // From Android Q the file goes through MediaStore with a relative DCIM path; older
        // versions write to the public DCIM folder directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.run {
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                }

                //Inserting the contentValues to contentResolver and getting the Uri
                val uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // If the insert returns null, fos stays null and nothing is written.
                fos = uri?.let { openOutputStream(it) }
            }
        }else {
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            fos = FileOutputStream(File(imagesDir, filename))
        }

        fos?.use {
            //Finally writing the bitmap to the output stream that we opened
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
    }

    /**
     * Needed before handleImageRequest when the instance was recreated after the camera launched,
     * since the camera branch reads imgPath.
     */
    fun setRestoredGeneratedImagePath(imagePath: String) {
        imgPath = imagePath
    }

    /**
     * Restores the camera target Uri that the camera branch passes to compressImageFile with a
     * non-null assertion.
     */
    fun setRestoredGeneratedUriPath(uri: Uri) {
        imageUri = uri
    }
}
