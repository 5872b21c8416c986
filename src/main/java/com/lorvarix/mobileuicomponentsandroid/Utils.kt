/*
 * Both public methods build a geo: URI and pass it to navigate. navigate starts an ACTION_VIEW
 * activity and only logs a warning when no app can handle the URI.
 */
package com.lorvarix.mobileuicomponentsandroid

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Hands a destination to whichever map or navigation app the device has, through a geo: URI.
 */
object Utils {

    fun navigateUsingLocation(context: Context, latitude: Double, longitude: Double) {
        // The coordinates appear twice, as the map position and as the query; for example, 51.5
        // and -0.1 give geo:51.5,-0.1?q=51.5,-0.1.
        navigate(context, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude"))
    }

    fun navigateUsingAddress(context: Context, address: String) {
        // The position 0,0 leaves the location to the query, and Uri.encode escapes spaces and
        // commas in the address.
        navigate(context, Uri.parse("geo:0,0?q=" + Uri.encode(address)))
    }

    private fun navigate(context: Context, uri: Uri) {
        // NEW_TASK allows the start from a context that is not an activity.
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("Utils", "No app can navigate to $uri", e)
        }
    }
}
