/*
 * Koin definition that returns a new VehicleAssignmentViewModel with no dependencies, ignoring
 * both the scope and injection parameters.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.home.viewmodel.VehicleAssignmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VehicleAssignmentViewModelDefinition : Function2<Scope, ParametersHolder,
    VehicleAssignmentViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): VehicleAssignmentViewModel =
      VehicleAssignmentViewModel()
}
