/*
 * Pushes non-empty thumbnail lists to the fragment after a short pause.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.analyticslogging.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

internal class ThumbnailCollector(
    private val fragment: OnTimeJobDetailsFragment
) {
    suspend fun collect() {
        // collectLatest cancels the pending 300 ms delay when a newer list arrives, so a burst of
        // lists shows only the last one.
        fragment.photosViewModel.thumbnails.collectLatest { pairs ->
            Logger.d("AWS_tag", "thumbnails collected")
            delay(300)
            if (pairs.isNotEmpty()) {
                fragment.updateThumbnails(pairs)
            }
        }
    }
}
