/*
 * Builds a WorkflowTaskViewModel on demand through Koin, as a function object that a property
 * delegate can call. Each call asks ownerProducer for the ViewModelStoreOwner, picks creation
 * extras, and resolves the view model in that owner's store using the fragment's Koin scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ActivityWorkflowTaskViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        // Extras come from extrasProducer when it is given, otherwise from the owner's defaults if
        // the owner is a ComponentActivity, and otherwise from the fragment's defaults. The key is
        // null, so the store uses its default key for the class.
        return resolveViewModel(
            WorkflowTaskViewModel::class, owner.viewModelStore,
            extras = extrasProducer?.invoke()
                ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras,
            key = null,
            qualifier = qualifier,
            scope =  fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
