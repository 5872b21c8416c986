/*
 * Koin definition that builds a JobsAddonViewModel from the repository and prefs resolved by type
 * in the requesting scope.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.ontime.viewmodel.JobsAddonViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JobsAddonViewModelDefinition : Function2<Scope, ParametersHolder, JobsAddonViewModel> {
  /**
   * The repository is a factory, so each view model gets its own instance.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): JobsAddonViewModel =
      JobsAddonViewModel(repository = scope.get(), prefs = scope.get())
}
