/*
 * Reacts to the outcome of an optimistic job write: on success it refetches jobs for the driver
 * and the current asset, and on failure it does nothing.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.driverapp.ontime.utils.OptimisticHandler
import com.lorvarix.smartdrive.fragment.JobResult

internal class OptimisticWriteListener(
    private val fragment: OnTimeJobDetailsFragment,
) : OptimisticHandler.OptimisticHandlerListener {
    override fun optimisticWriteFailure() {
    }

    override fun optimisiticWriteSuccess(jobResult: JobResult) {
        fragment.onTimeViewModel.fetchJobsForDriverAndVehicle(fragment.requireContext(), fragment.onTimeViewModel.getAssetId())
    }
}
