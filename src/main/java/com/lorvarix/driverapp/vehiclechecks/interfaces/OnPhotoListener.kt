/*
 * Photo callbacks to request, add by string, cancel, and report a generated Uri with its path.
 */
package com.lorvarix.driverapp.vehiclechecks.interfaces

import android.net.Uri

interface OnPhotoListener {
    fun onRequestPhoto()

    fun onPhotoAdded(queryImageUrl: String)

    fun onImageCancelled()

    fun onImagefilePathGenerated(imageUri: Uri, imagePath: String)
}
