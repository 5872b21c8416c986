/*
 * Koin definition that returns a new OpenDefectsViewModel with no constructor dependencies,
 * ignoring both the scope and any injection parameters.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.vehiclechecks.viewmodel.OpenDefectsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OpenDefectsViewModelDefinition : Function2<Scope, ParametersHolder,
    OpenDefectsViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OpenDefectsViewModel =
      OpenDefectsViewModel()
}
