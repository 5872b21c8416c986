@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel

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
public class OnTimeJobActionDetailsOnTimeViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  internal val ownerProducer: () -> ViewModelStoreOwner,
  internal val extrasProducer: (() -> CreationExtras)?,
  internal val parameters: ParametersDefinition?,
) : () -> OnTimeViewModel {
  /**
   * Without extrasProducer, the fragment's default extras are used whatever the owner is. The
   * owner is produced afresh on every call, and the ViewModel is resolved against the fragment's
   * Koin scope, not the owner's.
   */
  override fun invoke(): OnTimeViewModel = resolveViewModel<OnTimeViewModel>(
    vmClass = OnTimeViewModel::class,
    viewModelStore = ownerProducer().viewModelStore,
    extras = extrasProducer?.invoke()
      ?: fragment.defaultViewModelCreationExtras,
    scope = fragment.getKoinScope(),
    qualifier = qualifier,
    parameters = parameters,
  )
}
