/*
 * Koin factory lambda for the main business mileage view model; besides the repository, summary
 * builder, preferences and InMemory it needs a SavedStateHandle the scope must supply.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val businessMileageViewModelDefinition: Scope.(ParametersHolder) -> BusinessMileageViewModel = {
    BusinessMileageViewModel(
        journeyExpenseRepository = get(),
        journeySummaryBuilder = get(),
        prefs = get(),
        inMemory = get(),
        savedStateHandle = get()
    )
}
