/*
 * Callback for removing a task photo, identified by its file name.
 */
package com.lorvarix.driverapp.ontime.task.interface_

interface OnTaskPhotoEditListener {
    fun deletePhoto(fileName: String)
}
