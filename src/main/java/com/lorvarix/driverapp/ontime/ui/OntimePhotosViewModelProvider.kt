/*
 * Resolves an OntimePhotosViewModel through Koin on every invocation, storing it in the view model
 * store of the owner the lambda returns. The lookup uses the fragment's scope, the stored
 * qualifier and the stored parameters.
 */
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
 * Object retrieved lazily by the Fragment
 */
private class OntimePhotosViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> OntimePhotosViewModel {

    override fun invoke(): OntimePhotosViewModel {
        // The owner lambda is invoked fresh each time, so the store follows its current answer.
        val viewModelStore = owner().viewModelStore
        val extras = extrasProducer?.invoke(
        ) ?: fragment.defaultViewModelCreationExtras
        val koinScopeFromFragment = fragment.getKoinScope()
        return resolveViewModel(
            OntimePhotosViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScopeFromFragment,
            parameters
        )
    }
}
