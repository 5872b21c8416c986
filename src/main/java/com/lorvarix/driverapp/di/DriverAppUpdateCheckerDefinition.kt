/*
 * Koin definition that returns a new DriverAppUpdateChecker each time it is invoked, with no
 * dependencies and ignoring any injection parameters.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.base.DriverAppUpdateChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DriverAppUpdateCheckerDefinition : Function2<Scope, ParametersHolder,
    DriverAppUpdateChecker> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DriverAppUpdateChecker =
      DriverAppUpdateChecker()
}
