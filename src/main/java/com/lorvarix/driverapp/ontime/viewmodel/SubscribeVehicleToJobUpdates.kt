/*
 * Subscribes a vehicle, by asset id, to four vehicle job event streams through the shared AppSync
 * client, following the same steps as the driver subscription but with vehicle fields and
 * callbacks. Each watcher is stored on the view model and executed with its matching view model
 * callback.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import android.content.Context
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.auth.AWSAppSyncClientImpl
import com.lorvarix.smartdrive.OnCreateVehicleJobSubscription
import com.lorvarix.smartdrive.OnDeleteVehicleJobSubscription
import com.lorvarix.smartdrive.OnUpdateVehicleJobSubscription
import com.lorvarix.smartdrive.OnVehicleJobReassignedSubscription

suspend fun OnTimeViewModel.subscribeVehicleToJobUpdatesCoroutine(context: Context, assetId: String) {
    // A null client ends the call before the delay, so no watcher is touched.
    val client = AWSAppSyncClientImpl.getInstance(context, notAuthListener) ?: return
    // The two second delay is a cancellable suspension, so a cancelled coroutine stops here
    // without subscribing.
    kotlinx.coroutines.delay(2000)

    Logger.d("AWS_tag", "🚗 🚗 subscribeVehicleToJobUpdates")
    // An exception partway through leaves the watchers already started running, and the later ones
    // are not created.
    try {
        // vehicleJobCreated subscription
        val vehicleJobCreatedSubscription = OnCreateVehicleJobSubscription.builder().assetId(assetId).build()
        vehicleJobCreatedSubWatcher = client.subscribe(vehicleJobCreatedSubscription)
        vehicleJobCreatedSubWatcher?.execute(vehicleJobCreatedSubCallback)

        // vehicleJobReassigned subscription
        val vehicleJobReassignedSubscription = OnVehicleJobReassignedSubscription.builder().previousAssetId(assetId).build()
        vehicleJobReassignedSubWatcher = client.subscribe(vehicleJobReassignedSubscription)
        vehicleJobReassignedSubWatcher?.execute(vehicleJobReassignedSubCallback)

        // vehicleJobDeleted subscription
        val vehicleJobDeletedSubscription = OnDeleteVehicleJobSubscription.builder().assetId(assetId).build()
        vehicleJobDeletedSubWatcher = client.subscribe(vehicleJobDeletedSubscription)
        vehicleJobDeletedSubWatcher?.execute(vehicleJobDeletedSubCallback)

        // vehicleJobUpdated subscription
        val vehicleJobUpdatedSubscription = OnUpdateVehicleJobSubscription.builder().assetId(assetId).build()
        vehicleJobUpdatedSubWatcher = client.subscribe(vehicleJobUpdatedSubscription)
        vehicleJobUpdatedSubWatcher?.execute(vehicleJobUpdatedSubCallback)
    } catch (e: java.lang.Exception) {
        Logger.d("AWS_tag", "unable to subscribe vehicle, $e")
    }
}
