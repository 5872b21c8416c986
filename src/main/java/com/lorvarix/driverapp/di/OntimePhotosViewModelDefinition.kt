/*
 * Supplies Koin with an OntimePhotosViewModel whose five constructor arguments are each resolved
 * from the scope by their declared type. If any of them has no definition, resolution fails when
 * the ViewModel is requested.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.ontime.viewmodel.OntimePhotosViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OntimePhotosViewModelDefinition : Function2<Scope, ParametersHolder, OntimePhotosViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OntimePhotosViewModel {
        return OntimePhotosViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
