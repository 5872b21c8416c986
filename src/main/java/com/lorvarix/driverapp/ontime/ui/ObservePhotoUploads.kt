/*
 * Collects saved upload paths; PhotoUploadsCollector re-adds each distinct path to this fragment.
 */
package com.lorvarix.driverapp.ontime.ui

suspend fun OnTimeJobActionDetailsBottomSheetFragment.observePhotoUploads() {
    photoSavedStateViewModel.photoUploadsSavedState.collect(PhotoUploadsCollector(this))
}
