/*
 * Base class for coroutine workers that may run in the foreground. When WorkManager asks for
 * foreground info, it registers a high-importance notification channel and builds an ongoing,
 * minimum-priority notification; tapping it opens ComposeActivity. Subclasses can change only the
 * body text, through setNotificationContent.
 */
package com.lorvarix.driverapp.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity

abstract class BaseWorker(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Cancels by tag across the whole WorkManager instance, so it also stops the calling worker if
     * that worker carries the same tag.
     */
    fun cancelWorks(tag: String) {
        Log.d("Driver App", "CANCELLING ALL WORK FOR $tag ")
        WorkManager.getInstance(context).cancelAllWorkByTag(tag)
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "100"
    }

    /**
     * Subclasses override this to replace the default vch_uploading_checks text.
     */
    open fun setNotificationContent() = context.resources.getString(R.string.vch_uploading_checks)

    private fun setNotificationImportance(): Int {
        return NotificationManager.IMPORTANCE_HIGH
    }

    /**
     * Every subclass uses the same channel id and notification id, so a foreground notification
     * from one worker replaces another's rather than stacking.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationTitle = context.resources.getString(R.string.app_name)
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            notificationTitle,
            setNotificationImportance()
        )
        // Creating a channel whose id already exists does not add a second channel, so repeating
        // this on each call is fine.
        notificationManager.createNotificationChannel(channel)

        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, 0, Intent(context, ComposeActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                ))
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setOngoing(true)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentTitle(context.getString(R.string.app_name))
            .setLocalOnly(true)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setContentText(setNotificationContent())
            .build()
        return ForegroundInfo(1337, notification)
    }
}
