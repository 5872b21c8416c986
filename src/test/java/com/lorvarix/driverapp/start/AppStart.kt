package com.lorvarix.driverapp.start

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.gson.JsonObject
import com.lorvarix.driverapp.base.DriverApp
import com.lorvarix.stubserver.LocalServer
import java.io.File
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as Android would, against the local server: for tests run with [StartRunner]
 * (DriverApp.onCreate has then run, and its remote-config fetch waits on the paused main looper).
 *
 *   val start = AppStart("stubs/data/sample.json")   // server up, cached configuration written
 *   val login = start.launch()                        // launcher from the manifest, libraries ready
 *   ... start.server.data / start.server.received ...
 *   start.stop()
 */
class AppStart(
    dataFile: String = System.getProperty("start.data") ?: DEFAULT_DATA,
    writeConfiguration: Boolean = true,
) {
    val server: LocalServer = LocalServer.fromFile(dataFile).start(0)
    val app: DriverApp = RuntimeEnvironment.getApplication() as DriverApp
    val prefs: SharedPreferences = KoinJavaComponent.getKoin().get()

    init {
        if (writeConfiguration) writeConfiguration()
    }

    /** The cached configuration that DriverApp's fallback reads once the offline fetch fails. */
    fun writeConfiguration() {
        prefs.edit().putString("remote_config_local_copy", environmentConfiguration(server.baseUrl()).toString()).commit()
    }

    /** Starts the manifest's MAIN/LAUNCHER activity and waits until the libraries are initialised. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val controller: ActivityController<Activity> = Robolectric.buildActivity(launcher, intent).setup()
        idleUntil { DriverApp.areLibrariesInitialized() }
        return controller.get()
    }

    /** Runs the main looper (and lets background work finish) until [done], for at most [seconds]. */
    fun idleUntil(seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "app did not get there in $seconds s" }
            Thread.sleep(50)
        }
    }

    fun stop() = server.stop()

    companion object {
        const val DEFAULT_DATA = "../stubs/data/sample.json"

        /** The app's environment configuration (EnvironmentServicesConfig) with every service on [base]. */
        fun environmentConfiguration(base: String): JsonObject {
            fun service(vararg pairs: Pair<String, String>) = JsonObject().apply { pairs.forEach { addProperty(it.first, it.second) } }
            return JsonObject().apply {
                add("authService", service("clientId" to "DriverAppMobile", "loginUrl" to "${base}auth/login", "oauthUrl" to "${base}auth/"))
                add("awsAuth", service("identityPool" to "local-identity-pool", "openIdToken" to "${base}aws/", "region" to "eu-west-1"))
                add("cwsService", service("url" to "${base}cws/"))
                add("evChargepointsService", service("url" to "${base}ev/"))
                add("jobsService", service("url" to "${base}jobs/graphql", "imageBucket" to "job-images", "signatureBucket" to "job-signatures", "region" to "eu-west-1"))
                add("jobsAddOnService", service("url" to "${base}jobsaddon/"))
                add("vehicleChecksService", service("url" to "${base}vehiclechecks/"))
                add("smartTireService", service("url" to "${base}smarttire/"))
                add("testService", service("url" to "${base}test/"))
            }
        }

        /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
        fun screenshot(activity: Activity, file: File) {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
