@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.lorvarix.driverapp.ontime.viewmodel.OntimePhotosViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Retrieve an activity scoped ViewModel for a fragment.
 *
 * @param fragment the fragment requesting the ViewModel
 * @param qualifier optional qualifier
 * @param ownerProducer a lambda to get a hold of the activity owning the viewModelStore
 * @param extrasProducer a lambda to get a hold of the extras to pass to the vm constructor
 * @param parameters vm parameters definition
 *
 */
public class OnTimeJobActionDetailsPhotosViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  internal val ownerProducer: () -> ViewModelStoreOwner,
  internal val extrasProducer: (() -> CreationExtras)?,
  internal val parameters: ParametersDefinition?,
) : () -> OntimePhotosViewModel {
  /**
   * Unlike the WorkflowTask provider, extras never come from the owner. Without extrasProducer,
   * the fragment's defaults are used even if the store is an activity's. The owner is produced on
   * each call, and dependencies resolve from the fragment's Koin scope.
   */
  override fun invoke(): OntimePhotosViewModel = resolveViewModel<OntimePhotosViewModel>(
    vmClass = OntimePhotosViewModel::class,
    viewModelStore = ownerProducer().viewModelStore,
    extras = extrasProducer?.invoke()
      ?: fragment.defaultViewModelCreationExtras,
    scope = fragment.getKoinScope(),
    qualifier = qualifier,
    parameters = parameters,
  )
}
