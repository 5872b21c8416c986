/*
 * Builds a VehicleCheckSubmissionViewModel for Koin, resolving its inMemory, prefs and
 * uploadManager dependencies by type from the requesting scope.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckSubmissionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VehicleCheckSubmissionViewModelDefinition : Function2<Scope, ParametersHolder,
    VehicleCheckSubmissionViewModel> {
  /**
   * All three must be registered in a reachable module, or resolution fails here.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): VehicleCheckSubmissionViewModel =
      VehicleCheckSubmissionViewModel(inMemory = scope.get(), prefs = scope.get(), uploadManager = scope.get())
}
