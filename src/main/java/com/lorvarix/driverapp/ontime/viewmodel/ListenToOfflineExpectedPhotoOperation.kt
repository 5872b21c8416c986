/*
 * Declares a suspend extension on the photos view model that returns without any effect.
 */
package com.lorvarix.driverapp.ontime.viewmodel

internal suspend fun OntimePhotosViewModel.listenToOfflineExpectedPhotoOperation() {
    // Intentionally does nothing.
}
