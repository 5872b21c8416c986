package com.lorvarix.driverapp.designv2.fragment

import androidx.compose.runtime.MutableState
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.live_events.model.AssetDTO

//------------ vehicle info
private class VehicleInfoCheck(
    val assetInfo: MutableState<AssetDTO?>,
    val homeViewModel: HomeViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        //check if asset for this vehicle exists already
        val vehicleIDList = assetInfo.value
        // A loaded asset wins, so the cache is read only when none is loaded.
        return if (vehicleIDList != null) {
            true
        } else {
            //check cached asset id if it exists
            val cachedVehicleID = homeViewModel.retrieveCachedVehicleID()
            // A null or blank cached ID both count as no vehicle.
            if (cachedVehicleID.isNullOrBlank()) {
                false
            } else {
                true
            }
        }
    }
}
