/*
 * For the fragment's job, records each thumbnail path as downloaded. Any path not marked for
 * deletion is shown in the grid and saved as a pending upload. The grid is then resized once.
 * Entries for other jobs are ignored, and the photosToDelete list is shared with
 * PhotoDeleteCollector.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.utility.convertFilePathToString
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class ThumbnailsCollector(
    private val fragment: OnTimeJobActionDetailsBottomSheetFragment,
) : FlowCollector<Map<String, List<File>>> {
    override suspend fun emit(value: Map<String, List<File>>) {
        value.entries.forEach { entry ->
            if (entry.key == fragment.jobId) {
                Logger.i("OnTime_tag", "ACTIVE THUMBNAILS COUNT FOR THIS JOB IS ${entry.value.size}")
                entry.value.forEach { file ->
                    val path = file.convertFilePathToString()
                    // Skips paths that are already recorded, so repeated emissions add no
                    // duplicates here.
                    if (!fragment.downloadedPhotos.contains(path)) {
                        fragment.downloadedPhotos.add(path)
                    }
                    if (!fragment.photosViewModel.photosToDelete.contains(path)) {
                        fragment.photoGridAdapter?.addPhotoUrl(path)
                        // Each visible path is saved alone under the upload key, so this runs once
                        // per thumbnail.
                        fragment.photoSavedStateViewModel.saveStateForPhotoUploads(
                            listOf(path),
                            "ontime_photos_to_upload",
                        )
                    }
                }
                // Runs after the loop for each matching entry, even when the entry's list is
                // empty.
                fragment.resizePhotoGridIfNeeded()
            }
        }
    }
}
