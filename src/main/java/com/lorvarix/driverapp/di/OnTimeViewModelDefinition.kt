/*
 * Builds an OnTimeViewModel for Koin from three dependencies taken from the resolving scope by
 * constructor parameter type. Injection parameters are ignored, and the object has the shape of a
 * Koin definition lambda.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnTimeViewModelDefinition : Function2<Scope, ParametersHolder, OnTimeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnTimeViewModel {
        return OnTimeViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
