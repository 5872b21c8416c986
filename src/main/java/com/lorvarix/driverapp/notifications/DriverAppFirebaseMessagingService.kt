/*
 * Turns job assignment and removal push messages into system notifications that open
 * ComposeActivity, and keeps the FCM registration token under "prefs_fcm_token" in the injected
 * SharedPreferences. onNewToken and fetchToken both write that key. onMessageReceived reads the
 * type, job id list and start date from the data payload and builds a message and Intent for the
 * type. It then filters by how far ahead the job starts and passes both to sendNotification.
 * Nothing is shown unless the job id list parses, is non-empty and the type is JOB_ASSIGN or
 * JOB_REMOVE.
 */
package com.lorvarix.driverapp.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.utility.isWithinXDaysAhead
import com.lorvarix.driverapp.utility.parseStringToDateUI
import com.lorvarix.driverapp.utility.stripSecondsFromStringDate
import org.json.JSONArray
import org.json.JSONException
import org.koin.android.ext.android.inject
import kotlin.math.max
import kotlin.random.Random

class DriverAppFirebaseMessagingService : FirebaseMessagingService() {

    private val prefs: SharedPreferences by inject()
    /**
     * Read once when the service is created, which resolves the lazy prefs injection. Later writes
     * by onNewToken or fetchToken don't change it. It is an empty string when nothing is stored.
     */
    val token = prefs.getString("prefs_fcm_token", "") ?: ""

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.d("AWS_tag", "Firebase FCMToken received")
        // Writes to the same key fetchToken uses, so whichever path writes last wins.
        prefs.edit().putString("prefs_fcm_token", token).apply()
    }

    /**
     * The request runs asynchronously. Only the success listener writes to prefs, so a failed or
     * cancelled request leaves the stored token as it was.
     */
    fun fetchToken() {
        FirebaseMessaging.getInstance().token
            .addOnFailureListener {
                Logger.d("AWS_tag", "Fetching FCM registration OnFailureListener: $it")
            }
            .addOnCanceledListener {
                Logger.d("AWS_tag", "Fetching FCM registration OnCanceledListener")
            }
            .addOnSuccessListener { fcmToken ->
                Logger.sensitive("AWS_tag", "Fetching FCM registration addOnSuccessListener: ", fcmToken)
                prefs.edit().putString("prefs_fcm_token", fcmToken).apply()
            }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing or unrecognised type resolves to TYPE_UNKNOWN, which falls into the ignored
        // branch below.
        val type = NotificationType.getNotificationType(remoteMessage.data["type"])
        val startDate = remoteMessage.data["scheduledStart"]
        // A missing jobIds entry becomes an empty string, which JSONArray rejects with
        // JSONException. Both absent and malformed lists therefore end as null and produce no
        // notification.
        val jobArray = try {
            JSONArray(remoteMessage.data["jobIds"] ?: "")
        } catch (ex: JSONException) {
            Log.e("Driver App", "Notification Error: ${ex.message}", ex)
            null
        }

        val messageId = remoteMessage.messageId
        val messageType = remoteMessage.data["type"]
        Logger.i("Driver App", "DriverAppFirebaseMessagingService onMessageReceived : msgId: $messageId jobs: $jobArray msgType: $messageType")

        var intent: Intent? = null
        var notificationMessage: String = ""
        // notificationMessage stays empty unless the JOB_ASSIGN or JOB_REMOVE branch runs, and an
        // empty message is what suppresses the notification later.
        if (jobArray != null && jobArray.length() > 0) {
            when (type) {
                NotificationType.JOB_ASSIGN -> {
                    val date = if (!startDate.isNullOrBlank()) {
                        val startDateUi = stripSecondsFromStringDate(startDate)
                        parseStringToDateUI(startDateUi)
                    } else {
                        Logger.e("Driver App", "Job assignment notification without date")
                        ""
                    }
                    // jobArray.length() picks the plural form, so one id takes the singular
                    // wording and three the plural. The formatted date, or an empty string, fills
                    // the placeholder.
                    notificationMessage = resources.getQuantityString(R.plurals.push_notification_new_jobs_plural, jobArray.length(), date)
                    intent = Intent(this, ComposeActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        action = "navigate_to_job_details"
                        // Only the first job id is passed on, even when several jobs arrive in one
                        // message.
                        putExtra("id", jobArray.optString(0) + "")
                    }
                }

                NotificationType.JOB_REMOVE -> {
                    val date = if (!startDate.isNullOrBlank()) {
                        val startDateUi = stripSecondsFromStringDate(startDate)
                        parseStringToDateUI(startDateUi)
                    } else {
                        Logger.e("Driver App", "Job removal notification without date")
                        ""
                    }
                    // If jobTitle is absent from the payload, null is passed as a format argument
                    // and is printed as "null".
                    notificationMessage = resources.getString(R.string.push_notification_remove_job, remoteMessage.data["jobTitle"], date)
                    intent = Intent(this, ComposeActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        action = "refresh_ontime_job_list"
                        putExtra("id", jobArray.optString(0) + "")
                    }
                }
                else -> {
                    Logger.i("Driver App", "Ignoring unsupported notification type ${remoteMessage.data["type"]}")
                }
            }
        }

        // intent is set whenever the message is non-empty, since both are assigned in the same
        // branch.
        if (notificationMessage.isNotEmpty()) {
            if (!startDate.isNullOrBlank()) {
                // Only notify for jobs starting within the configured number of days (at least two)
                val xDay = max(RemoteConfigManager.getLong("driverapp_job_notification_days_ahead"), 2L)
                // With a remote value of 0 the window is two days, and with 7 it is seven. Jobs
                // starting beyond the window are dropped without any log.
                if (isWithinXDaysAhead(stripSecondsFromStringDate(startDate), xDay)) {
                    sendNotification(type, intent, notificationMessage)
                }
            } else {
                // Without a start date there is nothing to filter on, so the notification is shown
                // anyway.
                sendNotification(type, intent, notificationMessage)
                Logger.i("Driver App", "Showing job notification without a date")
            }
        }
    }

    /**
     * Only delegates to the base implementation.
     */
    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    private fun sendNotification(notificationType: NotificationType, intent: Intent?, message: String) {
        // Extras are not part of PendingIntent identity, so each notification uses its own id as
        // the request code to keep its own PendingIntent and extras.
        val notificationId = Random.nextInt()
        // Android 12 and later require a mutability flag. FLAG_UPDATE_CURRENT replaces the extras
        // of an existing PendingIntent with the same request code.
        val pi = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // The channel id is the type string, such as "job_assign". On Android 8 and later a
        // channel with that id must exist for the notification to appear.
        val notificationBuilder = NotificationCompat.Builder(applicationContext, notificationType.type)

        // setDefaults(-1) enables all defaults (sound, vibration, lights). Grouping by the type
        // string keeps assignments and removals in separate groups.
        notificationBuilder
            .setAutoCancel(true)
            .setDefaults(-1)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentText(message)
            .setGroup(notificationType.type)
            .setContentIntent(pi)
            .setSmallIcon(R.mipmap.ic_launcher_app)
            .setColor(ContextCompat.getColor(this, R.color.ui_onCriticalContainer))

        applicationContext.getSystemService(NOTIFICATION_SERVICE).let {
            val notificationManager: NotificationManager = it as NotificationManager
            // Posting with a fresh random id adds a new notification instead of replacing an
            // earlier one.
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }
}
