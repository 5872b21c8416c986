/*
 * Runs the photo pick and capture flow for vehicle checks. chooseImage builds an ImagePicker and
 * launches its intent through an activity-result launcher, whose handler passes the returned data
 * to the picker either directly or after a storage permission check. The generated image URI and
 * path are saved through PhotoSavedStateViewModel and collected back into tempImageUripath and
 * tempImageFilepath while started, so a picker rebuilt after recreation can be restored.
 * Permission results go to the picker, back to onRequestPhoto, or to the location listener, and
 * photo callbacks are forwarded to photoForwardListener.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.vehiclechecks.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.net.Uri.EMPTY
import android.net.Uri.fromParts
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.common.viewmodel.PhotoSavedStateViewModel
import com.lorvarix.driverapp.security.BiometricPromptManager
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnLocationGrantedListener
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener
import com.lorvarix.driverapp.vehiclechecks.photos.ImagePicker
import com.lorvarix.driverapp.vehiclechecks.photos.manager.PermissionsManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

open class VehicleChecksParentActivity : BaseActivity(), OnPhotoListener {
    /**
     * This is null after recreation until chooseImage or a photo result rebuilds it, and the
     * permission branches skip it through ?. while it is null.
     */
    private var imagePicker: ImagePicker? = null
    private val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    /**
     * Mirrors the latest value from the view model flow and is used only to restore a rebuilt
     * ImagePicker.
     */
    internal var tempImageUripath: Uri? = null
    internal var tempImageFilepath: String? = null
    /**
     * Kept so the storage permission answer can replay the same result data to the picker later.
     */
    private var data: Intent? = null
    lateinit var photoForwardListener: OnPhotoListener
    /**
     * The REQ_LOCATION branch checks this with isInitialized, but photoForwardListener is never
     * checked, so forwarding a photo callback before it is assigned throws.
     */
    lateinit var locationGrantedListener: OnLocationGrantedListener

    /**
     * The launcher is registered as a property initializer, which keeps registration ahead of the
     * STARTED state as the Activity Result API requires.
     */
    private val getPhotoResult = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            data = result.data
            // The picker is null when the activity was recreated while the external picker was
            // open, so it is rebuilt with the saved URI and path, falling back to Uri.EMPTY and
            // "".
            if (imagePicker == null) {
                imagePicker = ImagePicker(this, this)
                imagePicker?.setRestoredGeneratedUriPath(tempImageUripath ?: EMPTY)
                imagePicker?.setRestoredGeneratedImagePath(tempImageFilepath ?: "")
            }
            // Data with a URI goes straight to the picker; otherwise the picker is called only if
            // the permission check returns true, else the REQ_STORAGE branch later replays the
            // stored data.
            if (data?.data != null) {
                imagePicker?.handleImageRequest(result.data, true)
            } else if (PermissionsManager(this).checkPermissionsGrantedAndAsk(PermissionsManager.permissionStorage)) {
                imagePicker?.handleImageRequest(result.data, true)
            }
        }
        // This runs for every result code, cancelled ones included.
        BiometricPromptManager.setBiometricLastTimeShown(prefs)
    }
    private val photoSavedStateViewModel: PhotoSavedStateViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection is active only while at least STARTED and restarts on each start.
        lifecycleScope.launch {
            photoSavedStateViewModel.photoPickerSavedState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    tempImageUripath = Uri.parse(it.first)
                    tempImageFilepath = it.second
                }
        }
    }

    /**
     * The expression body with also lets the superclass handle the result first, then the when
     * routes by request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        super.onRequestPermissionsResult(requestCode, permissions, grantResults).also {
            when (requestCode) {
                PermissionsManager.REQ_STORAGE -> {
                    if (PermissionsManager(this).isAllPermissionsGranted(grantResults)) {
                        // The second argument tells the picker whether storage access was granted.
                        imagePicker?.handleImageRequest(data, true)
                    } else {
                        imagePicker?.handleImageRequest(data, false)
                    }
                }
                PermissionsManager.REQ_CAPTURE -> {
                    if (PermissionsManager(this).isAllPermissionsGranted(grantResults)) {
                        onRequestPhoto()
                    } else {
                        // When camera access is denied, the dialog offers a shortcut to this app's
                        // details page in system settings.
                        AlertDialog.Builder(this)
                            .setIcon(R.drawable.ic_delete_photo)
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.permission_camera_explanation)
                            .setPositiveButton(R.string.settings) { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                                val mIntent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                                // Builds the package-scheme URI for this app that the application
                                // details settings action expects.
                                val mUri = fromParts("package", packageName, null)
                                mIntent.data = mUri
                                startActivity(mIntent)
                            }
                            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _ -> dialog.cancel() }
                            .show()
                    }
                }
                PermissionsManager.REQ_LOCATION -> {
                    if (this::locationGrantedListener.isInitialized) locationGrantedListener.onLocationGranted()
                }
            }
        }

    fun chooseImage() {
        // Each call replaces any earlier picker, so the result handler works with the instance
        // that launched the intent.
        ImagePicker(this, this).apply { imagePicker = this }.also {
            getPhotoResult.launch(it.getPickImageIntent() as Intent)
        }
    }

    override fun onRequestPhoto() = photoForwardListener.onRequestPhoto()

    override fun onPhotoAdded(queryImageUrl: String) = photoForwardListener.onPhotoAdded(queryImageUrl)

    /**
     * Saved in the view model so it survives recreation; the flow collected in onCreate copies it
     * back into the temp fields.
     */
    override fun onImagefilePathGenerated(imageUri: Uri, imagePath: String) = photoSavedStateViewModel.savedGeneratedImageFile(imageUri, imagePath)

    override fun onImageCancelled() = photoForwardListener.onImageCancelled()
}
