/*
 * Feeds the signature files from the photos view model into the job details screen. Only files
 * filed under the job the fragment is showing are added, each as a file URI.
 */
package com.lorvarix.driverapp.ontime.ui

import android.net.Uri
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

internal class JobDetailsSignatureCollector(
    private val fragment: OnTimeJobDetailsFragment
) {
    suspend fun collect() {
        // collectLatest cancels the 300 ms wait when a newer map arrives, so only the latest map
        // in that window gets added.
        fragment.photosViewModel.signature.collectLatest { pairs ->
            delay(300)
            if (pairs.isNotEmpty()) {
                pairs.entries.forEach { set ->

                    if (set.key == fragment.getActiveJobId()) {
                        for (file in set.value) {
                            val thumbnailUriString = Uri.fromFile(file).toString()
                            fragment.onTimeJobDetailsImpl.addSignature(thumbnailUriString)
                        }
                    }
                }
            }
        }
    }
}
