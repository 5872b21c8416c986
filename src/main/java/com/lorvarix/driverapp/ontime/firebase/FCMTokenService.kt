/*
 * Keeps the latest Firebase Cloud Messaging registration token in injected SharedPreferences under
 * prefs_fcm_token. It writes the token when Firebase pushes a new one and when fetchToken's
 * asynchronous request succeeds, and it only logs failure or cancellation.
 */
package com.lorvarix.driverapp.ontime.firebase

import android.content.SharedPreferences
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.lorvarix.analyticslogging.Logger
import org.koin.android.ext.android.inject

private const val TAG = "AWS_tag"

class FCMTokenService : FirebaseMessagingService() {
    private val prefs by inject<SharedPreferences>()

    /**
     * Read once when the service object is built, so it does not follow later writes; a missing
     * key gives an empty string.
     */
    val token: String = prefs.getString("prefs_fcm_token", "") ?: ""

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.d(TAG, "Firebase FCMToken received")
        prefs.edit().putString("prefs_fcm_token", token).apply()
    }

    fun fetchToken() {
        FirebaseMessaging.getInstance().token
            .addOnFailureListener { e ->
                Logger.d(TAG, "Fetching FCM registration OnFailureListener: $e")
            }
            .addOnCanceledListener {
                Logger.d(TAG, "Fetching FCM registration OnCanceledListener")
            }
            .addOnSuccessListener { s ->
                Logger.sensitive(TAG, "Fetching FCM registration addOnSuccessListener: ", s)
                prefs.edit().putString("prefs_fcm_token", s)
                    .apply()
            }
    }

    fun resetFCMToken() {
        Logger.d(TAG, "Firebase FCMToken delete")
        FirebaseMessaging.getInstance().deleteToken()
        fetchToken()
        // fetchToken only starts an asynchronous request, so this blank is written at once and
        // stays until a success callback or onNewToken stores a token.
        prefs.edit().putString("prefs_fcm_token", "").apply()

    }
}
