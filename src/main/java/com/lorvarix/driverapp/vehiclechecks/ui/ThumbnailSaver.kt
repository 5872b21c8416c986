/*
 * Loads every photo path in the map as a bitmap capped at 150 pixels and passes it to the
 * fragment's saveImage with its map key, the submitted string and its index in that key's list.
 */
package com.lorvarix.driverapp.vehiclechecks.ui

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

private class ThumbnailSaver(
    private val mappedPhotosToIssues: Map<String, List<String>>,
    private val fragment: VehicleChecksSummaryFragment,
    private val submitted: String
) {
    fun save() {
        mappedPhotosToIssues.keys.forEach { cat ->
            for (i in mappedPhotosToIssues[cat]!!.indices) {
                // submit().get() blocks until the load ends, so save must run off the main thread.
                // A failed load throws out of the loops and skips the remaining photos.
                val photo: Bitmap = Glide.with(fragment.requireActivity())
                    .asBitmap()
                    .load(mappedPhotosToIssues[cat]!![i])
                    .apply(
                        RequestOptions()
                            .override(150)
                    )
                    .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                    .error(android.R.drawable.stat_notify_error)
                    .submit().get()
                fragment.saveImage(
                    photo,
                    cat,
                    submitted,
                    i
                )
            }
        }
    }
}
