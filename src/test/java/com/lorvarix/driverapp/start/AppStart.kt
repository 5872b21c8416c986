package com.lorvarix.driverapp.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.login.ui.BrowserActivity
import com.lorvarix.driverapp.login.ui.LoginActivity
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.remoteConfig
import com.amazonaws.regions.RegionUtils
import com.google.gson.JsonObject
import com.lorvarix.driverapp.base.DriverApp
import com.lorvarix.stubserver.LocalServer
import java.io.File
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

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
        // as on a device, the app runs in its main process, named after its package (Robolectric
        // leaves the process names unset), so WorkManager's scheduler runs work here
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        if (writeConfiguration) writeConfiguration()
        pointAwsAtServer()
    }

    /**
     * The AWS SDK's own setting for its endpoints, its regions file: S3 in the configuration's region
     * (the app's TransferUtility builds its S3 client from the region) is the local server's TLS port,
     * whose certificate this machine trusts.
     */
    private fun pointAwsAtServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(LocalServer.tls().socketFactory)
        val regions = File.createTempFile("aws-regions", ".xml").apply { deleteOnExit() }
        regions.writeText("<XML><Regions><Region><Name>eu-west-1</Name><Domain>amazonaws.com</Domain><Endpoint>" +
            "<ServiceName>s3</ServiceName><Http>false</Http><Https>true</Https><Hostname>${server.s3Host()}</Hostname>" +
            "</Endpoint></Region></Regions></XML>")
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.path)
        RegionUtils.init()
    }

    /** The cached configuration that DriverApp's fallback reads once the offline fetch fails. */
    fun writeConfiguration() {
        prefs.edit().putString("remote_config_local_copy", environmentConfiguration(server.baseUrl()).toString()).commit()
    }

    /** The launcher activity's controller, once [launch] has run. */
    lateinit var launcher: ActivityController<Activity>

    /** Starts the manifest's MAIN/LAUNCHER activity and waits until the libraries are initialised. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        this.launcher = Robolectric.buildActivity(launcher, intent).setup()
        idleUntil { DriverApp.areLibrariesInitialized() }
        return this.launcher.get()
    }

    /**
     * The driver's sign-in from the start: launch, tap sign in, the browser's part (the login form
     * posted to the local server), the redirect handed to BrowserActivity, and the sign-in screen
     * brought back by BrowserActivity's intent. Answers the next screen started (the home when the
     * sign-in went through).
     */
    fun signIn(username: String = "driver", password: String = "driver"): Intent {
        val login = launch()
        idleUntil { login.findViewById<View>(R.id.sign_in_button).isShown }
        login.findViewById<View>(R.id.sign_in_button).performClick()
        val redirect = loginPage(server, startedActivity(null).data!!, username, password)
        launcher.pause().stop()
        Robolectric.buildActivity(BrowserActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
        launcher.newIntent(startedActivity(LoginActivity::class.java.name)).start().resume()
        return startedActivity(null)
    }

    /** The next activity the app started (of that class, when given; others are passed over). */
    fun startedActivity(className: String?): Intent {
        var found: Intent? = null
        idleUntil {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { className == null || it.component?.className == className }
            found != null
        }
        return found!!
    }

    /** Runs the main looper (and lets background work finish) until [done], for at most [seconds]. */
    fun idleUntil(seconds: Int = 60, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            // the main looper's clock moves with real time, so delayed messages run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            check(System.currentTimeMillis() < end) { "app did not get there in $seconds s" }
            Thread.sleep(50)
        }
    }

    /**
     * The remote-config server's part: [values] become the active fetched configuration, as an
     * activated fetch leaves them (feature flags count only then). Call before [launch] or [signIn].
     */
    fun remoteConfig(values: Map<String, String>) {
        val config = Firebase.remoteConfig
        val field = FirebaseRemoteConfig::class.java.getDeclaredField("activatedConfigsCache").apply { isAccessible = true }
        val put = (field.get(config) as ConfigCacheClient).put(ConfigContainer.newBuilder().replaceConfigsWith(values).build())
        idleUntil { put.isComplete && values.all { (key, value) -> config.getValue(key).let { it.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE && it.asString() == value } } }
    }

    fun stop() = server.stop()

    companion object {
        const val DEFAULT_DATA = "../stubs/data/sample.json"

        /** The browser's part: the login page's form, as opened at [consent], posted to [server]; answers the redirect. */
        fun loginPage(server: LocalServer, consent: Uri, username: String = "driver", password: String = "driver"): String {
            val form = consent.queryParameterNames.joinToString("&") { "$it=${URLEncoder.encode(consent.getQueryParameter(it) ?: "", "UTF-8")}" } +
                "&username=$username&password=$password"
            val connection = URL(server.baseUrl() + "auth/login").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
            val page = connection.inputStream.bufferedReader().readText()
            return Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
        }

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

/** The host's network: Wi-Fi with internet, or none; the app's network callbacks are told. */
fun setOnline(app: Context, online: Boolean) {
    val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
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
