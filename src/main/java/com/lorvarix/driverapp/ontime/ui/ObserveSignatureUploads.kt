/*
 * Collects the saved signature path; blank values are ignored and non-blank ones restored.
 */
package com.lorvarix.driverapp.ontime.ui

suspend fun OnTimeJobActionDetailsBottomSheetFragment.observeSignatureUploads() {
    photoSavedStateViewModel.signatureUploadSavedState.collect(SignatureUploadCollector(this))
}
