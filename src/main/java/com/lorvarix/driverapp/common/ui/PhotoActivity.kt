/*
 * Base activity that launches an image-pick intent, passes the result to an ImagePicker, and
 * relays photo callbacks to photoForwardListener. A subclass must set photoForwardListener before
 * any callback arrives. A generated image URI and path reach onImagefilePathGenerated and are
 * saved in a view model. They are collected back into the temp fields while the activity is
 * STARTED. The result callback hands them to the picker before it handles the returned intent, so
 * they outlive activity recreation.
 */
package com.lorvarix.driverapp.common.ui

import android.app.Activity
import android.content.SharedPreferences
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.common.viewmodel.PhotoSavedStateViewModel
import com.lorvarix.driverapp.security.BiometricPromptManager
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener
import com.lorvarix.driverapp.vehiclechecks.photos.ImagePicker
import com.lorvarix.driverapp.vehiclechecks.photos.manager.PermissionsManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

open class PhotoActivity : BaseActivity(), OnPhotoListener {
    private var imagePicker: ImagePicker? = null
    /**
     * Holds the intent of the last successful result, so the 200 permission branch can handle it
     * after the user answers a prompt.
     */
    private var data: Intent? = null
    /**
     * Lateinit, so calling onRequestPhoto, onPhotoAdded or onImageCancelled before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var photoForwardListener: OnPhotoListener
    private val photoSavedStateViewModel: PhotoSavedStateViewModel by viewModel()
    private var tempImageUripath: Uri? = null
    private var tempImageFilepath: String? = null
    private val prefs: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            photoSavedStateViewModel.photoPickerSavedState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                    // The pair's first value is a URI string, and it is parsed back into a Uri
                    // here.
                    tempImageUripath = it.first.toUri()
                    tempImageFilepath = it.second
                }
        }
    }

    private val getPhotoResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            data = it.data
            initImagePickerIfNeeded()
            // With nothing saved yet, the picker receives Uri.EMPTY and an empty path.
            imagePicker?.setRestoredGeneratedUriPath(tempImageUripath ?: Uri.EMPTY)
            imagePicker?.setRestoredGeneratedImagePath(tempImageFilepath ?: "")
            // A result carrying a data URI is handled at once. Otherwise it is handled here only
            // if storage permission is already granted. If not, the stored data is left for
            // onRequestPermissionsResult.
            if (data?.data != null) {
                imagePicker?.handleImageRequest(it.data, true)
            } else {
                if (PermissionsManager(this).checkPermissionsGrantedAndAsk(PermissionsManager.permissionStorage)) {
                    imagePicker?.handleImageRequest(
                        it.data,
                        true
                    )
                }
            }
        } else onImageCancelled()
        // Runs after every result, both OK and cancelled.
        BiometricPromptManager.setBiometricLastTimeShown(prefs)
    }

    fun chooseImage(onlyCamera: Boolean = false) {
            Analytics.trackEvent(this, Analytics.EVENT_PICK_PHOTO)
            // The picker must exist before it can build the launch intent.
            initImagePickerIfNeeded()
            getPhotoResult.launch(imagePicker?.getPickImageIntent()!!)
        // TODO: onlyCamera is currently ignored
    }

    override fun onRequestPhoto() {
        photoForwardListener.onRequestPhoto()
    }

    override fun onPhotoAdded(queryImageUrl: String) {
        photoForwardListener.onPhotoAdded(queryImageUrl)
    }

    override fun onImagefilePathGenerated(imageUri: Uri, imagePath: String) {
        // Stores the pair in the view model, which feeds it back through the collector started in
        // onCreate.
        photoSavedStateViewModel.savedGeneratedImageFile(imageUri = imageUri, imagePath = imagePath)
    }

    override fun onImageCancelled() {
        photoForwardListener.onImageCancelled()
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // When every permission is granted, the photo request is retried. Otherwise a dialog
            // offers to open this app's settings or to cancel.
            100 -> {
                if (PermissionsManager(this).isAllPermissionsGranted(grantResults)) {
                    onRequestPhoto()
                } else {
                    AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_add_photo)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.permission_camera_explanation)
                        .setPositiveButton(R.string.settings) { dialog, _ ->
                            dialog.dismiss()
                            val intent = Intent()
                            intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // A package-scheme URI built from packageName makes the settings
                            // action open this app's details page.
                            val uri: Uri = Uri.fromParts("package", packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
                        .show()
                }
            }
            200 -> {
                initImagePickerIfNeeded()
                if (PermissionsManager(this).isAllPermissionsGranted(grantResults)) {
                    // The stored result is handled in both cases, with the boolean telling the
                    // picker whether permission was granted.
                    imagePicker?.handleImageRequest(data, true)
                } else imagePicker?.handleImageRequest(data, false)
            }
        }
    }

    /**
     * The picker is created once and reused. Both the result callback and the 200 permission
     * branch call this, since either may run first.
     */
    private fun initImagePickerIfNeeded() {
        if (imagePicker == null) {
            imagePicker = ImagePicker(this, this)
        }
    }
}
