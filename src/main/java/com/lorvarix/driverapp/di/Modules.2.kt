/*
 * Declares two Koin modules, one for the settings screens and one for vehicle assignment. Every
 * entry is a factory, so each lookup builds a new instance. The settings entries hand the
 * resolving scope and the caller's parameters to separate definition functions.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.home.viewmodel.settings.AccountSettingsViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.DataRequestViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.DebugToolsRepository
import com.lorvarix.driverapp.home.viewmodel.settings.DebugToolsViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.SettingsViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.UIKitDemoViewModel
import com.lorvarix.driverapp.vehicleassignment.interfaces.OnVehicleClickListener
import com.lorvarix.driverapp.vehicleassignment.ui.VehicleSearchAdapter
import com.lorvarix.driverapp.vehicleassignment.viewmodel.VehicleSearchViewModel
import org.koin.dsl.module

val settingsModule = module {
    // Logs a verbose "LibInit" entry whenever this module's declaration block runs.
    Logger.v("LibInit", "settingsModule")
    factory<SettingsViewModel> { settingsViewModelDefinition(this, it) }
    factory<AccountSettingsViewModel> { accountSettingsViewModelDefinition(this, it) }
    factory<DataRequestViewModel> { dataRequestViewModelDefinition(this, it) }
    factory<DebugToolsViewModel> { debugToolsViewModelDefinition(this, it) }
    factory<UIKitDemoViewModel> { uiKitDemoViewModelDefinition(this, it) }
    factory<DebugToolsRepository> { debugToolsRepositoryDefinition(this, it) }
}

val vehicleAssignmentModule = module {
    Logger.v("LibInit", "vehicleAssignmentModule")

    // Callers must pass the click listener as the first parameter when resolving the adapter.
    factory { params ->
        val listener = params.elementAt<OnVehicleClickListener>(0, OnVehicleClickListener::class)
        VehicleSearchAdapter(listener)
    }

    // serviceVehicle is resolved by type with get(), so a loaded module must provide it.
    factory {
        VehicleSearchViewModel(
            serviceVehicle = get(),
        )
    }
}
