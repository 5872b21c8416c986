/*
 * Builds a PhotoSavedStateViewModel for Koin from a SavedStateHandle resolved in the requesting
 * scope.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.common.viewmodel.PhotoSavedStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PhotoSavedStateViewModelDefinition : Function2<Scope, ParametersHolder,
    PhotoSavedStateViewModel> {
  /**
   * A SavedStateHandle must be resolvable in that scope, or get throws before the view model is
   * created.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PhotoSavedStateViewModel =
      PhotoSavedStateViewModel(savedStateHandle = scope.get())
}
