/*
 * Collects the thumbnail map; ThumbnailsCollector fills the grid and saves upload state.
 */
package com.lorvarix.driverapp.ontime.ui

suspend fun OnTimeJobActionDetailsBottomSheetFragment.observeThumbnails() {
    photosViewModel.thumbnails.collect(ThumbnailsCollector(this))
}
