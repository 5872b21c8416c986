/*
 * Handles a request to change the home screen's column count. It derives the new count from the
 * device's preferred value, saves it through the view model for the current orientation, then
 * writes it to compose state.
 */
package com.lorvarix.driverapp.designv2.fragment

import androidx.compose.runtime.MutableState
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.driverapp.utility.DeviceType

//----------- functions for setting home preferredColumns
private class PreferredColumnsListener(val devicePreferredColumns: Int,
                                       val homeViewModel: HomeViewModel,
                                       val deviceType: DeviceType,
                                       val columns: MutableState<Int>
) : (Boolean) -> Unit {
    /**
     * An increase keeps devicePreferredColumns; a decrease uses one less, so 3 becomes 2.
     */
    override fun invoke(isIncrease: Boolean) {
        //use device preferredColumns adjusted by request
        val newColumns = if(isIncrease) devicePreferredColumns else devicePreferredColumns - 1
        // Saved per orientation, keyed by isPortrait.
        homeViewModel.setUserPreferredColumnsCount( deviceType.isPortrait, newColumns)
        columns.value = newColumns
    }
}
