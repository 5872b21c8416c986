/*
 * Callback asked to delete a photo identified by its file name.
 */
package com.lorvarix.driverapp.ontime.interfaces

interface OnTimePhotoListener {
    fun deletePhoto(fileName: String)
}
