/*
 * Marks each emitted path for deletion and removes it from the photo grid; ThumbnailsCollector
 * checks this shared list before re-adding a photo.
 */
package com.lorvarix.driverapp.ontime.ui

import kotlinx.coroutines.flow.FlowCollector

class PhotoDeleteCollector(
    private val fragment: OnTimeJobActionDetailsBottomSheetFragment,
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        value.forEach { path ->
            if (!fragment.photosViewModel.photosToDelete.contains(path)) {
                fragment.photosViewModel.photosToDelete.add(path)
            }
            fragment.photoGridAdapter?.removePhotoUrl(path)
        }
    }
}
