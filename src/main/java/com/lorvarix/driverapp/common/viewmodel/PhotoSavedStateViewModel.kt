/*
 * Keeps the paths of pending photos and signatures in a SavedStateHandle so they outlive process
 * death, and exposes several keys as StateFlows. Each write goes through savedStateHandle[key],
 * which also pushes the new value to any StateFlow built on that same key. List updates always
 * read the current list through getSaveStateImagepath, change a copy, then write the whole list
 * back.
 */
package com.lorvarix.driverapp.common.viewmodel

import android.net.Uri

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import java.util.ArrayList

import kotlinx.coroutines.flow.StateFlow

class PhotoSavedStateViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Emits Pair("", "") until savedGeneratedImageFile writes this key; the pair holds the Uri
     * path first and the file path second.
     */
    val photoPickerSavedState: StateFlow<Pair<String, String>> = savedStateHandle.getStateFlow(GENERATED_IMAGE_FILE, Pair("", ""))

    val photoUploadsSavedState: StateFlow<List<String>> = savedStateHandle.getStateFlow(ONTIME_PHOTOS_TO_UPLOAD, emptyList())

    val photoDeleteSavedState: StateFlow<List<String>> = savedStateHandle.getStateFlow(ONTIME_PHOTOS_TO_DELETE, emptyList())

    val signatureUploadSavedState: StateFlow<String> = savedStateHandle.getStateFlow(ONTIME_SIGNATURE_TO_UPLOAD, "")

    val photosUploadSavedStateVCH: StateFlow<List<String>> = savedStateHandle.getStateFlow(VCH_PHOTOS_TO_UPLOAD, emptyList())

    fun savedGeneratedImageFile(imageUri: Uri, imagePath: String) {
        savedStateHandle[GENERATED_IMAGE_FILE] = Pair(imageUri.path, imagePath)
    }

    /**
     * A null signature leaves the key untouched; a non-null one overwrites whatever is stored
     * under keyName.
     */
    fun saveStateForSignatureUpload(signature: String?, keyName: String) {
        signature?.let {
            savedStateHandle[keyName] = signature
        }
    }

    fun removeSignatureFromSavedState() {
        // Stores an empty string rather than removing the key, so signatureUploadSavedState emits
        // "" again.
        savedStateHandle[ONTIME_SIGNATURE_TO_UPLOAD] = ""
    }


    /**
     * Merges without duplicates and keeps the stored order; for example, stored [a, b] plus [b, c]
     * becomes [a, b, c].
     */
    fun saveStateForPhotoUploads(photoUploads: List<String>, keyName : String) {
        val saveState = getSaveStateImagepath(keyName).toMutableList()
        photoUploads.forEach {
            if (!saveState.contains(it)) {
                saveState.add(it)
            }
        }
        savedStateHandle[keyName] = saveState
    }

    fun saveStateForOnTimePhotosToDelete(photoDelete: String){
        val saveState = getSaveStateImagepath(ONTIME_PHOTOS_TO_DELETE).toMutableList()
        if (!saveState.contains(photoDelete)){
            saveState.add(photoDelete)
        }
        savedStateHandle[ONTIME_PHOTOS_TO_DELETE] = saveState
    }

    /**
     * Drops every entry equal to ImagePath; a missing or empty list causes no write at all.
     */
    fun removeFromSavedState(ImagePath: String, keyName: String) {
        val imagesToUpload = getSaveStateImagepath(keyName)
        if (imagesToUpload.isNotEmpty()) {
            val imagesToUploadRetried: MutableList<String> = ArrayList()
            imagesToUpload.forEach {
                if (it != ImagePath) {
                    imagesToUploadRetried.add(it)
                }
            }
            savedStateHandle[keyName] = imagesToUploadRetried
        }
    }

    fun getSaveStateImagepath(keyName: String): List<String> {
        // A missing key yields a fresh empty list instead of null.
        return savedStateHandle[keyName] ?: ArrayList()
    }

    fun clearState(keyName: String) {
        // Deletes the entry entirely, unlike removeSignatureFromSavedState, which stores an empty
        // value.
        savedStateHandle.remove<Any>(keyName)
    }

    companion object {
        const val GENERATED_IMAGE_FILE = "generated_image_file"
        const val ONTIME_PHOTOS_TO_UPLOAD = "ontime_photos_to_upload"
        const val ONTIME_PHOTOS_TO_DELETE = "ontime_photos_to_delete"
        const val ONTIME_SIGNATURE_TO_UPLOAD = "ontime_signature_to_upload"
        const val VCH_PHOTOS_TO_UPLOAD = "vehicle_checks_photos_to_upload_state"
    }
}
