/*
 * Koin factory lambda that builds the submission view model from the scope's journey expense
 * repository, journey summary builder and the InMemory single; its parameters are ignored.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageSubmissionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val businessMileageSubmissionViewModelDefinition: Scope.(ParametersHolder) -> BusinessMileageSubmissionViewModel =
    {
        BusinessMileageSubmissionViewModel(
            journeyExpenseRepository = get(),
            journeySummaryBuilder = get(),
            inMemory = get()
        )
    }
