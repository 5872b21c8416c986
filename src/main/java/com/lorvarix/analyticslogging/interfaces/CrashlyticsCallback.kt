/*
 * Crashlytics callback pair; Logger calls only logToCrashlytics, passing each formatted entry.
 */
package com.lorvarix.analyticslogging.interfaces

import android.os.Bundle

interface CrashlyticsCallback {
    fun putParamsToCrashlytics(params: Bundle)
    fun logToCrashlytics(message: String)
}
