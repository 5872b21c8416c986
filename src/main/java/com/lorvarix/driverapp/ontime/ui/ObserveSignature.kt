/*
 * Collects the signature file map; SignatureCollector keeps only this fragment's job entry.
 */
package com.lorvarix.driverapp.ontime.ui

suspend fun OnTimeJobActionDetailsBottomSheetFragment.observeSignature() {
    photosViewModel.signature.collect(SignatureCollector(this))
}
