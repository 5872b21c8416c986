/*
 * Deletes cached photos whose creation time is older than a retention window read from remote
 * config, on a background coroutine that is not tied to the ViewModel. For each path
 * PhotoCacheHandler lists under a tag, it reads the file's creation attribute, converts it to
 * local date-time and checks it with isEarlierThanHrs against the hour limit. Deleted paths are
 * collected and removed from the handler's list in one call at the end. For the thumbnail tag, it
 * also removes a parent folder that has been left empty.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import androidx.lifecycle.ViewModel

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.ontime.utils.PhotoCacheHandler
import com.lorvarix.driverapp.utility.isEarlierThanHrs

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnTimeMonitorViewModel(private val photoCacheHandler: PhotoCacheHandler) : ViewModel() {

    @OptIn(DelicateCoroutinesApi::class)
    fun clearStoredPhotosAfterElapsedTime(fileTag: String) {
        // GlobalScope keeps the cleanup running even after the ViewModel is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            val allImagePathUris = photoCacheHandler.getImagePathUris(fileTag)
            val removeAbleFiles = mutableListOf<String>()
            if (allImagePathUris.isNotEmpty()) {
                allImagePathUris.forEach { filePath ->
                    val file = File(filePath)
                    if (file.exists()) {
                        // This holds the file's creation time, as read by
                        // getLastModifiedTimeFromBasicFileAttrs. If the attributes cannot be read
                        // it is null, and the file is left in place.
                        val lastModifiedTime: Long? = getLastModifiedTimeInMillis(file)
                        val fileLastModifiedTime: LocalDateTime? = lastModifiedTime?.let {
                            Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
                        }

                        val isElapsed = fileLastModifiedTime?.isEarlierThanHrs(ONTIME_ELAPSED_TIME_IN_HOURS) == true
                        if (isElapsed) {
                            Logger.v("Driver App", "clearStoredPhotosAfterElapsedTime: deleting image $file")
                            file.delete()
                            // Only files that existed and were past the limit are recorded, so
                            // paths whose files are already gone remain in the handler's list.
                            removeAbleFiles.add(filePath)
                        }
                    }

                    // This folder check runs for every listed path, even when the file was kept or
                    // missing, and it deletes a directory only when it has no entries.
                    if (fileTag == "ontime_cached_thumbnail") {
                        // Remove the thumbnail's parent folder once it is empty
                        val parentFolder = File(filePath).absolutePath.substringBeforeLast('/') + "/"

                        with(File(parentFolder)) {
                            if (isDirectory && list()?.isEmpty()!!) {
                                Logger.v("Driver App", "clearStoredPhotosAfterElapsedTime: deleting thumbnail $file")
                                delete()
                            }
                        }
                    }
                }
            }

            // Skipping the call when nothing was deleted avoids an empty removal.
            if (removeAbleFiles.isNotEmpty()) {
                photoCacheHandler.removeImagePathUris(
                    fileTag = fileTag,
                    uris = removeAbleFiles,
                )
            }
        }
    }

    private fun getLastModifiedTimeInMillis(file: File): Long? {
        return try {
            getLastModifiedTimeFromBasicFileAttrs(file)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    private fun getLastModifiedTimeFromBasicFileAttrs(file: File): Long {
        // Files.readAttributes throws IOException when the attributes cannot be read, and
        // getLastModifiedTimeInMillis turns that into null.
        val path: Path = file.toPath()
        val attr: BasicFileAttributes = Files.readAttributes(path, BasicFileAttributes::class.java)
        return attr.creationTime().toMillis()
    }

    companion object {
        /**
         * Read once when the companion is first initialised, so later remote config changes are
         * not seen by this class.
         */
        val ONTIME_ELAPSED_TIME_IN_HOURS = RemoteConfigManager.getLong("job_photo_retention_limit_hours")
    }
}
