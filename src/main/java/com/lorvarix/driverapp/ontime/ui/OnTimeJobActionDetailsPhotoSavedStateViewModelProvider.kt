@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.lorvarix.driverapp.common.viewmodel.PhotoSavedStateViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Retrieve a fragment scoped ViewModel for a fragment.
 *
 * @param fragment the fragment requesting the ViewModel
 * @param qualifier optional qualifier
 * @param ownerProducer a lambda to get a hold of the owner of the viewModelStore
 * @param extrasProducer a lambda to get a hold of the extras to pass to the vm constructor
 * @param parameters vm parameters definition
 *
 */
public class OnTimeJobActionDetailsPhotoSavedStateViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  internal val ownerProducer: () -> ViewModelStoreOwner,
  internal val extrasProducer: (() -> CreationExtras)?,
  internal val parameters: ParametersDefinition?,
) : () -> PhotoSavedStateViewModel {
  /**
   * The store comes from ownerProducer, called anew on every invocation. Without extrasProducer,
   * the fragment's default creation extras are used. Dependencies resolve from the fragment's Koin
   * scope, whichever owner supplies the store.
   */
  override fun invoke(): PhotoSavedStateViewModel = resolveViewModel<PhotoSavedStateViewModel>(
    vmClass = PhotoSavedStateViewModel::class,
    viewModelStore = ownerProducer().viewModelStore,
    extras = extrasProducer?.invoke()
      ?: fragment.defaultViewModelCreationExtras,
    scope = fragment.getKoinScope(),
    qualifier = qualifier,
    parameters = parameters,
  )
}
