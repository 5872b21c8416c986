/*
 * Koin factory lambda for the update view model, whose only dependency is the InMemory single also
 * handed to the other mileage view models.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageUpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val businessMileageUpdateViewModelDefinition: Scope.(ParametersHolder) -> BusinessMileageUpdateViewModel =
    {
        BusinessMileageUpdateViewModel(inMemory = get())
    }
