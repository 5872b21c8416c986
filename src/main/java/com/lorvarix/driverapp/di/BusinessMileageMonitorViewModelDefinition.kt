/*
 * Koin factory lambda that builds the business mileage monitor view model, resolving the upload
 * manager and journey expense repository from the calling scope.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageMonitorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val businessMileageMonitorViewModelDefinition: Scope.(ParametersHolder) -> BusinessMileageMonitorViewModel =
    {
        BusinessMileageMonitorViewModel(
            uploadManager = get(),
            journeyExpenseRepository = get()
        )
    }
