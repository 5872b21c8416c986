/*
 * Builds a HomeViewModel for Koin from its inMemory and prefs dependencies, both resolved by type
 * in the requesting scope.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition : Function2<Scope, ParametersHolder, HomeViewModel> {
  /**
   * Both types must be registered in a reachable module, or resolution throws.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel =
      HomeViewModel(inMemory = scope.get(), prefs = scope.get())
}
