/*
 * Checks Android runtime permissions for a group and, if any is missing, asks the user for them,
 * optionally after an explanatory dialog. checkPermissionsGrantedAndAsk returns at once. The
 * answer arrives later in the Activity's onRequestPermissionsResult with a companion request code,
 * and its grantResults can be passed to isAllPermissionsGranted. The context must be an Activity
 * for the request step.
 */
package com.lorvarix.driverapp.vehiclechecks.photos.manager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.lorvarix.driverapp.R

class PermissionsManager(private val context: Context) {

    /**
     * The request codes tell the result callback which permission group was asked for.
     */
    companion object {
        const val REQ_CAPTURE = 100
        const val REQ_STORAGE = 200
        const val REQ_LOCATION = 300
        const val REQ_NOTIFICATION = 400
        val permissionCamera = arrayOf(Manifest.permission.CAMERA)
        val permissionStorage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionLocation = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val permissionNotification = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Returns true only if every permission is already granted. Otherwise it starts a request and
     * returns false without waiting for the user's answer. An empty array returns true.
     */
    fun checkPermissionsGrantedAndAsk(permissions: Array<String>, message: String? = null): Boolean {
        var isGranted = true
        for (permission in permissions) {
            isGranted = ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED
            if (!isGranted)
                break
        }
        // With a message, the system prompt appears only after the user taps OK in the dialog.
        if (!isGranted) {
            if (message != null)
                showConfirmationDialog(permissions, message)
            else
                requestRequiredPermissions(permissions)
        }
        return isGranted
    }

    private fun showConfirmationDialog(
        permissions: Array<String>,
        message: String
    ) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setTitle(R.string.permission_needed)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                requestRequiredPermissions(permissions)
            }.show()
    }

    private fun requestRequiredPermissions(permissions: Array<String>) {
        // Only permissions still denied are requested, so a half-granted location group asks only
        // for the missing one.
        val listPermissions = mutableListOf<String>()
        permissions.forEach { permission ->
            val hasPermission = ContextCompat.checkSelfPermission(context, permission)
            if (hasPermission == PackageManager.PERMISSION_DENIED) {
                listPermissions.add(permission)
            }
        }
        val array: Array<String> = listPermissions.toTypedArray()
        // The code is chosen from the full group, and the first match wins: permissionLocation
        // gives REQ_LOCATION, and permissionStorage falls through to REQ_STORAGE.
        val requestCode = when {
            permissions.contains(Manifest.permission.CAMERA) -> REQ_CAPTURE
            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) -> REQ_LOCATION
            permissions.contains(Manifest.permission.POST_NOTIFICATIONS) -> REQ_NOTIFICATION
            else -> REQ_STORAGE
        }
        (context as Activity).requestPermissions(array, requestCode)
    }

    /**
     * Stops at the first result that is not granted. An empty array returns true.
     */
    fun isAllPermissionsGranted(grantResults: IntArray): Boolean {
        var allGranted = true
        grantResults.forEach {
            allGranted = it == PackageManager.PERMISSION_GRANTED
            if (!allGranted)
                return allGranted
        }
        return allGranted
    }

}
