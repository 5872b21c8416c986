/*
 * Deletes the file at the given path, but only if it exists.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import java.io.File

private fun deletePhotoFile(fileName: String) {
    val file = File(fileName)
    if(file.absoluteFile.exists()) {
        file.absoluteFile.delete()
    }
}
