package com.lorvarix.driverapp.ontime

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.utils.SynchronousExecutor
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.login.ui.BrowserActivity
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.usersettings.di.SettingsLibs
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The app's start on the sample data and the sample driver's sign-in (the browser's part played here). */
internal fun signedInStart(): AppStart {
    val start = AppStart()
    val login = start.launch()
    setOnline(start, true)
    start.idleUntil { login.findViewById<View>(R.id.sign_in_button).isShown }
    login.findViewById<View>(R.id.sign_in_button).performClick()
    val consent = shadowOf(start.app).nextStartedActivity.data!!
    val form = consent.queryParameterNames.joinToString("&") { "$it=${URLEncoder.encode(consent.getQueryParameter(it) ?: "", "UTF-8")}" } +
        "&username=driver&password=driver"
    val connection = URL(start.server.baseUrl() + "auth/login").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    connection.outputStream.use { it.write(form.toByteArray()) }
    val page = connection.inputStream.bufferedReader().readText()
    val redirect = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
    Robolectric.buildActivity(BrowserActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
    start.idleUntil { SettingsLibs.settings().getUserSettings()?.personId == "1001" }
    if (!WorkManager.isInitialized()) {
        WorkManager.initialize(start.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }
    return start
}

/** The host's network: Wi-Fi with internet, or none. */
internal fun setOnline(start: AppStart, online: Boolean) {
    val cm = start.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val caps = ShadowNetworkCapabilities.newInstance()
    if (online) {
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}
