/*
 * Re-adds saved photo paths to the fragment, one addPhotos call per path.
 */
package com.lorvarix.driverapp.ontime.ui

import kotlinx.coroutines.flow.FlowCollector

class PhotoUploadsCollector(
    private val fragment: OnTimeJobActionDetailsBottomSheetFragment,
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        // Duplicates in one emission are dropped, so [a, a, b] gives two calls: a, then b.
        value.distinct().forEach { path ->
            fragment.addPhotos(path)
        }
    }
}
