/*
 * Starts one coroutine per observer on the receiver scope, each running a fragment observe method
 * or collecting a view-model flow and writing results back into the fragment. Email flows just
 * refresh the email setup. Vehicle resolution is chained: a non-empty vehicle list triggers a
 * detail lookup for the fragment's asset id, and a null detail falls back to entitled vehicles,
 * whose id match is converted and stored. Separate coroutines keep one suspended collect from
 * blocking the others.
 */
package com.lorvarix.driverapp.vehiclechecks.ui

import com.lorvarix.driverapp.vehiclestats.convertToAssignmentAsset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeLaunchStates(vehicleChecksSummaryFragment: VehicleChecksSummaryFragment) {
    launch {
        vehicleChecksSummaryFragment.observeFirstLaunchState()
    }

    launch {
        vehicleChecksSummaryFragment.observeSecondLaunchState()
    }

    launch {
        vehicleChecksSummaryFragment.observeThirdLaunchState()
    }

    launch {
        vehicleChecksSummaryFragment.submissionViewModel.emailsUpdated.collect {
            vehicleChecksSummaryFragment.setupEmails()
        }
    }

    launch {
        vehicleChecksSummaryFragment.submissionViewModel.approverEmailsFetched.collect {
            vehicleChecksSummaryFragment.setupEmails()
        }
    }

    launch {
        vehicleChecksSummaryFragment.assignmentViewModel.vehicleList.collect {
            // An empty list skips the lookup, so no detail request is made until vehicles arrive.
            if (it.isNotEmpty()) {
                vehicleChecksSummaryFragment.assignmentViewModel.retrieveVehicleDetail(
                    assetId = vehicleChecksSummaryFragment.assetId
                )
            }
        }
    }

    launch {
        vehicleChecksSummaryFragment.assignmentViewModel.singleVehicle.collect { assetDto ->
            if (assetDto != null) {
                vehicleChecksSummaryFragment.unAssignedVehicle = assetDto
            } else {
                // The entitled-vehicles collector below then stores a match, if any.
                vehicleChecksSummaryFragment.retrieveEntitledVehicles()
            }
            // Runs after either branch.
            vehicleChecksSummaryFragment.fillOdometer()
        }
    }

    launch {
        vehicleChecksSummaryFragment.vehicleChecksViewModel.entitledVehicles.collect { list ->
            val availableVehicle = list.firstOrNull { it.id ==  vehicleChecksSummaryFragment.assetId} ?: return@collect
            vehicleChecksSummaryFragment.unAssignedVehicle = availableVehicle.convertToAssignmentAsset()
        }
    }
}
