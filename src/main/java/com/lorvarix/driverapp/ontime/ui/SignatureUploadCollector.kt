/*
 * Restores a saved signature upload path into the fragment.
 */
package com.lorvarix.driverapp.ontime.ui

import kotlinx.coroutines.flow.FlowCollector

class SignatureUploadCollector(
    private val fragment: OnTimeJobActionDetailsBottomSheetFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // An empty or whitespace-only emission leaves the stored path and signature unchanged.
        if (value.isNotBlank()) {
            fragment.signatureSavedStatePath = value
            fragment.restoreSignatureState(value)
        }
    }
}
