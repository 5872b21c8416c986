package com.lorvarix.driverapp.vehiclechecks

import com.lorvarix.driverapp.start.AppStart
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.utils.SynchronousExecutor
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import kotlinx.coroutines.runBlocking

/** The app's start and sign-in as the sample driver; the browser's part is played here. */
internal fun signIn(start: AppStart) {
    start.signIn()
    // as the home does once signed in: the vehicles the driver may check
    runBlocking { VehicleChecksLib.vehicleChecks().updateVehicleList("501") }
    if (!WorkManager.isInitialized()) {
        WorkManager.initialize(start.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }
}
