/*
 * Koin definition that returns a new VehicleChecksViewModel with no constructor dependencies,
 * ignoring both the scope and any injection parameters.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VehicleChecksViewModelDefinition : Function2<Scope, ParametersHolder,
    VehicleChecksViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): VehicleChecksViewModel =
      VehicleChecksViewModel()
}
