/*
 * Forwards log messages and bundle parameters to Firebase Crashlytics, serving as the Crashlytics
 * callback for the logging library.
 */
package com.lorvarix.driverapp.log

import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorvarix.analyticslogging.interfaces.CrashlyticsCallback

class CrashlyticsLogImpl : CrashlyticsCallback {
    override fun logToCrashlytics(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    override fun putParamsToCrashlytics(params: Bundle) {
        val instance = FirebaseCrashlytics.getInstance()
        // Each key must map to a non-null String, which becomes a Crashlytics custom key of the
        // same name.
        params.keySet().forEach { key ->
            params.getString(key)!!.let { value ->
                instance.setCustomKey(key, value)
            }
        }
    }
}
