/*
 * Subscribes a driver, by person id, to four job event streams over the shared AppSync client.
 * Each watcher is kept in a view model field and started with a view model callback, so later
 * events reach those callbacks, not this function.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import android.content.Context
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.auth.AWSAppSyncClientImpl
import com.lorvarix.smartdrive.OnCreateJobSubscription
import com.lorvarix.smartdrive.OnDeleteJobSubscription
import com.lorvarix.smartdrive.OnJobReassignedSubscription
import com.lorvarix.smartdrive.OnUpdateJobSubscription

suspend fun OnTimeViewModel.subscribeDriverToJobUpdatesCoroutine(context: Context, personId: String) {
    // If no client instance is returned, nothing is subscribed and no watcher field changes.
    val client = AWSAppSyncClientImpl.getInstance(context, notAuthListener) ?: return
    kotlinx.coroutines.delay(2000)

    Logger.d("AWS_tag", "🧔 🧔 subscribeDriverToJobUpdates")
    // One exception skips the remaining steps: earlier watchers keep running, later fields keep
    // their old values, and only a log line records it.
    try {
        // jobCreatedSub
        val createdJobSubscription = OnCreateJobSubscription.builder().personId(personId).build()
        jobCreatedSubWatcher = client.subscribe(createdJobSubscription)
        jobCreatedSubWatcher?.execute(jobCreatedSubCallback)

        // jobReassignedSub
        val jobReassignedSubscription = OnJobReassignedSubscription.builder().previousPersonId(personId).build()
        jobReassignedSubWatcher = client.subscribe(jobReassignedSubscription)
        jobReassignedSubWatcher?.execute(jobReassignedSubCallback)

        // jobDeletedSub
        val jobDeletedSubscription = OnDeleteJobSubscription.builder().personId(personId).build()
        jobDeletedSubWatcher = client.subscribe(jobDeletedSubscription)
        jobDeletedSubWatcher?.execute(jobDeletedSubCallback)

        // jobUpdatedSub
        val jobUpdatedSubscription = OnUpdateJobSubscription.builder().personId(personId).build()
        jobUpdatedSubWatcher = client.subscribe(jobUpdatedSubscription)
        jobUpdatedSubWatcher?.execute(jobUpdatedSubCallback)
    } catch (e: java.lang.Exception) {
        Logger.d("AWS_tag", "unable to subscribe driver, $e")
    }
}
