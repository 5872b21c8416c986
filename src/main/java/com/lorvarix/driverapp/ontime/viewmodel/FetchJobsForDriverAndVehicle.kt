package com.lorvarix.driverapp.ontime.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.utils.toDeferred
import com.lorvarix.driverapp.utility.isOnline

/**
 * Driver jobs are fetched first and vehicle jobs second, one after the other. jobsCache is
 * rewritten only when a list is non-empty, or cleared when both are empty.
 */
internal suspend fun OnTimeViewModel.fetchJobsForDriverAndVehicleCoroutine(
    assetId: String?,
    emitNewJobs: Boolean,
    force: Boolean,
    context: Context,
) {
    Logger.d("AWS_tag", "> fetchJobsForDriverAndVehicle [assetId: $assetId, emitNewJobs: $emitNewJobs, force: $force]")
    // Recorded before any query runs, so it holds this call's asset id even if a query later
    // throws.
    this.lastAssetId = assetId

    val driverResponseDeferred = prepareAppSyncQueryCallForDriverJobs(context)?.toDeferred(context)
    // A null query, a null response or no data all give an empty driver list.
    val jobsFromDriver = driverResponseDeferred?.data()?.let { retrieveJobResults(it) } ?: arrayListOf()

    val jobsFromVehicle = when (!assetId.isNullOrBlank()) {
        true -> {
            val vehicleResponseDeferred = prepareAppSyncQueryForVehicleJobs(context, assetId)?.toDeferred(context)
            vehicleResponseDeferred?.data()?.let { retrieveJobResults(it) } ?: arrayListOf()
        }

        else -> arrayListOf()
    }

    // Vehicle jobs come first and driver jobs are appended after them, so the cache keeps that
    // order.
    if (!assetId.isNullOrBlank() && jobsFromVehicle.isNotEmpty()) {
        // driver belongs to a vehicle, and this vehicle has some tagged jobs
        jobsFromVehicle += jobsFromDriver
        this.jobsCache = jobsFromVehicle
        Logger.d("AWS_tag", "> fetchJobsForDriverAndVehicle >>> cache re-written 1")
        if (emitNewJobs) {
            this._jobs.emit(jobsFromVehicle)
        }
    } else if (jobsFromDriver.isNotEmpty()) {
        // update the value with jobs from driver only
        this.jobsCache = jobsFromDriver
        Logger.d("AWS_tag", "> fetchJobsForDriverAndVehicle >>> cache re-written 2")
        if (emitNewJobs) {
            this._jobs.emit(jobsFromDriver)
        }
    } else if (jobsFromVehicle.isEmpty() && emitNewJobs && isOnline(context)) {
        // clear cache only when driver doesn't have jobs in both "jobsFromVehicle" and "jobsFromDriver"
        Logger.d("AWS_tag", "> fetchJobsForDriverAndVehicle >>> cache cleared 3")
        // An empty result while offline, or with emitNewJobs false, never reaches here, so the old
        // cache survives.
        this.jobsCache = arrayListOf()
        this._jobs.emit(arrayListOf())
    }

    when (force) {
        true -> {
            /**
             * wait for the min time of pop up
             */
            val delay = System.currentTimeMillis() - this.retrieveInfoPopupCachedTime()
            // Dismissal waits out the rest of the minimum popup time. For example, with a 2000 ms
            // minimum and 500 ms elapsed, it fires after 1500 ms on the main looper.
            when (delay > this.minInfoPopUpTimeout) {
                true -> shouldDismiss.value = true
                else -> Handler(Looper.getMainLooper()).postDelayed({ shouldDismiss.value = true },
                                                                    if (this.minInfoPopUpTimeout - delay > 0) this.minInfoPopUpTimeout - delay else 0)
            }
        }
        else -> {}
    }
    Logger.d("AWS_tag", "< fetchJobsForDriverAndVehicle")
}
