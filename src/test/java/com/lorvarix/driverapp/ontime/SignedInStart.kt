package com.lorvarix.driverapp.ontime

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.utils.SynchronousExecutor
import com.lorvarix.driverapp.start.AppStart
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The app's start on the sample data and the sample driver's sign-in (the browser's part played here). */
internal fun signedInStart(): AppStart {
    val start = AppStart()
    setOnline(start, true)
    start.signIn()
    if (!WorkManager.isInitialized()) {
        WorkManager.initialize(start.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }
    return start
}

/** The host's network: Wi-Fi with internet, or none; the app's network callbacks are told. */
internal fun setOnline(start: AppStart, online: Boolean) {
    val cm = start.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val caps = ShadowNetworkCapabilities.newInstance()
    if (online) {
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    shadowOf(cm).networkCallbacks.toList().forEach { callback ->
        if (online) {
            callback.onAvailable(cm.activeNetwork!!)
            callback.onCapabilitiesChanged(cm.activeNetwork!!, caps)
        } else {
            callback.onLost(cm.activeNetwork!!)
        }
    }
}
