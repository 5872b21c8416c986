/*
 * Routes each log call to Logcat under one fixed tag, to an optional Crashlytics callback and,
 * when it is enabled, to Bugfender. Callers set crashlyticsCallback, enableLog and enableRemoteLog
 * on the shared companion state before logging. Each level method formats the message for each
 * sink and passes a one-letter level code to the two private helpers.
 */
package com.lorvarix.analyticslogging

import android.util.Log
import com.bugfender.sdk.Bugfender
import com.lorvarix.analyticslogging.interfaces.CrashlyticsCallback

class Logger {

    companion object {
        val app_tag = "DriverApp"

        /**
         * Receives every formatted entry whenever it is non-null, whatever enableLog or
         * enableRemoteLog say.
         */
        var crashlyticsCallback: CrashlyticsCallback? = null

        /**
         * Gates Logcat output only for i, d, v and sensitive; e and w always reach Logcat.
         */
        var enableLog = false

        var enableRemoteLog = false


        fun e(tag: String, log: String, ex: Throwable? = null) {
            Log.e(app_tag, "$tag: $log", ex)
            logToCrashlytics("E", tag, log, ex)
            logToRemoteLog("E", tag, log)
        }

        fun w(tag: String, log: String, ex: Throwable? = null) {
            Log.w(app_tag, "$tag: $log", ex)
            logToCrashlytics("W", tag, log, ex)
            logToRemoteLog("W", tag, log)
        }

        fun i(tag: String, log: String, ex: Throwable? = null) {
            if (enableLog)
                Log.i(app_tag, "$tag: $log")
            logToCrashlytics("I", tag, log, ex)
            logToRemoteLog("I", tag, log)
        }

        fun d(tag: String, log: String, ex: Throwable? = null) {
            if (enableLog)
                Log.d(app_tag, "$tag: $log")
            logToCrashlytics("D", tag, log, ex)
            logToRemoteLog("D", tag, log)
        }

        fun v(tag: String, log: String, ex: Throwable? = null) {
            if (enableLog)
                Log.v(app_tag, "$tag: $log")
            logToCrashlytics("V", tag, log, ex)
            logToRemoteLog("V", tag, log)
        }

        /**
         * Logcat and the callback get the message with an [excluded] marker, and the sensitive
         * argument is never written. Level S matches no Bugfender branch, so nothing is sent
         * remotely.
         */
        fun sensitive(tag: String, log: String, sensitive: String, ex: Throwable? = null) {
            if (enableLog)
                Log.d(app_tag, "$tag: $log [excluded]")
            logToCrashlytics("S", tag, "$log [excluded]", ex)
            logToRemoteLog("S", tag, log)
        }

        fun e(tag: String, log: String, ex: Throwable? = null, any: CrashlyticsCallback? = null) {
            e(tag, log, ex)
        }

        fun v(tag: String, log: String, ex: Throwable? = null, any: CrashlyticsCallback? = null) {
            v(tag, log, ex)
        }

        private fun logToCrashlytics(type: String, tag: String, log: String, ex: Throwable? = null) {
            val data = StringBuilder()
            // For example, tag Net, type E and log timeout give "Net: E timeout". The exception's
            // cause, message and stack frames follow with no separator, and a null cause appends
            // the text null.
            data.append("$tag: $type $log")
            if (ex != null) {
                data.append(ex.cause)
                data.append(ex.message)
                data.append(ex.stackTrace.joinToString("\n"))
            }

            (crashlyticsCallback)?.logToCrashlytics(data.toString())
        }

        private fun logToRemoteLog(type: String, tag: String, log: String) {
            if (enableRemoteLog) {
                when (type.uppercase()) {
                    "F" -> Bugfender.f(tag, log)
                    "E" -> Bugfender.e(tag, log)
                    "W" -> Bugfender.w(tag, log)
                    "I" -> Bugfender.i(tag, log)
                    "D" -> Bugfender.d(tag, log)
                    "T" -> Bugfender.t(tag, log)
                    "V" -> Bugfender.t(tag, log)
                }
            }
        }
    }

}
