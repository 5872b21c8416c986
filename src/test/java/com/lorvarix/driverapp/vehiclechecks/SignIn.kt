package com.lorvarix.driverapp.vehiclechecks

import android.content.Intent
import android.net.Uri
import android.view.View
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.login.ui.BrowserActivity
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.usersettings.di.SettingsLibs
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.utils.SynchronousExecutor
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app's start and sign-in as the sample driver; the browser's part is played here. */
internal fun signIn(start: AppStart) {
    val login = start.launch()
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
    // as the home does once signed in: the vehicles the driver may check
    runBlocking { VehicleChecksLib.vehicleChecks().updateVehicleList("501") }
    if (!WorkManager.isInitialized()) {
        WorkManager.initialize(start.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }
}

/** The next activity the app started, of that class (others started meanwhile are passed over). */
internal fun startedActivity(start: AppStart, className: String): Intent {
    var found: Intent? = null
    start.idleUntil {
        found = generateSequence { shadowOf(start.app).nextStartedActivity }.firstOrNull { it.component?.className == className }
        found != null
    }
    return found!!
}
