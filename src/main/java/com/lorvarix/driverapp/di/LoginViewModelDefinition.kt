/*
 * Builds a LoginViewModel for Koin, resolving prefs and the environment configuration by type from
 * the requesting scope; injection parameters are ignored.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.login.viewmodel.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : Function2<Scope, ParametersHolder, LoginViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel =
      LoginViewModel(prefs = scope.get(), environmentConfiguration = scope.get())
}
