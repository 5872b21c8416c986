package com.lorvarix.driverapp.vehiclechecks.ui

import android.content.Intent
import com.lorvarix.driverapp.login.ui.LoginActivity
import com.lorvarix.driverapp.utility.NetworkStatus
import kotlinx.coroutines.flow.collectLatest

private suspend fun VehicleChecksSummaryFragment.collectSingleLiveAsset() {
    submissionViewModel.singleLiveAsset.collect { asset ->
        if (asset?.assetId == assetId) {
            assignedAsset = asset
            fillOdometer()
        } else {
            retrieveInfoForUnAssignedVehicleCheck()
        }
    }
}

private suspend fun VehicleChecksSummaryFragment.collectPhotos() {
    submissionViewModel.photos.collect { photos ->
    }
}

private suspend fun VehicleChecksSummaryFragment.collectNetworkState() {
    submissionViewModel.networkState.collectLatest {
        if (it == NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID) {
            requireActivity().startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }
        if (it == NetworkStatus.NETWORK_CONNECTION_ERROR &&
            assignmentViewModel.isOnlineRetrievalInProgress
        ) {
            retrieveEntitledVehicles()
            assignmentViewModel.isOnlineRetrievalInProgress = false
            fillOdometer()
        }
    }
}
