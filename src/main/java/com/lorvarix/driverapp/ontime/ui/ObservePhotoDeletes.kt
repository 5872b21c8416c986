/*
 * Collects the saved delete list into a PhotoDeleteCollector bound to this fragment.
 */
package com.lorvarix.driverapp.ontime.ui

suspend fun OnTimeJobActionDetailsBottomSheetFragment.observePhotoDeletes() {
    photoSavedStateViewModel.photoDeleteSavedState.collect(PhotoDeleteCollector(this))
}
