/*
 * Builds an AssetsUsageViewModel for Koin, resolving its database and dispatcher provider by type
 * from the requesting scope.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.vehiclestats.AssetsUsageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AssetsUsageViewModelDefinition : Function2<Scope, ParametersHolder,
    AssetsUsageViewModel> {
  /**
   * Any injection parameters passed in are ignored here.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): AssetsUsageViewModel =
      AssetsUsageViewModel(database = scope.get(), dispatcherProvider = scope.get())
}
