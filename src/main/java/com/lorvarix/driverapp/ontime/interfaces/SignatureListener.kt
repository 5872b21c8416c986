/*
 * Callback receiving the added signature bitmap, which may be null.
 */
package com.lorvarix.driverapp.ontime.interfaces

import android.graphics.Bitmap

interface SignatureListener{
    fun onSignatureAdded(bitmap: Bitmap?)
}
