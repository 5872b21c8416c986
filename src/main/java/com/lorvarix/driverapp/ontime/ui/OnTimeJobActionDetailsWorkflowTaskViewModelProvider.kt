@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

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
public class OnTimeJobActionDetailsWorkflowTaskViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  internal val ownerProducer: () -> ViewModelStoreOwner,
  internal val extrasProducer: (() -> CreationExtras)?,
  internal val parameters: ParametersDefinition?,
) : () -> WorkflowTaskViewModel {
  override fun invoke(): WorkflowTaskViewModel {
    // The owner is produced on each call, so the store used is whatever ownerProducer returns at
    // that moment.
    val owner = ownerProducer()
    // Extras come from extrasProducer when given, else from the owner's defaults if the owner is a
    // ComponentActivity, else from the fragment's defaults. Dependencies always resolve from the
    // fragment's Koin scope, even when the store is the activity's.
    return resolveViewModel(
      vmClass = WorkflowTaskViewModel::class,
      viewModelStore = owner.viewModelStore,
      extras = extrasProducer?.invoke()
        ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
        ?: fragment.defaultViewModelCreationExtras,
      scope = fragment.getKoinScope(),
      qualifier = qualifier,
      parameters = parameters,
    )
  }
}
