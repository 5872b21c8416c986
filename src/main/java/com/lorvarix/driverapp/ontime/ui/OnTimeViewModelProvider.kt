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
 * Object retrieved lazily by the Fragment
 */
private class OnTimeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> OnTimeViewModel {

    override fun invoke(): OnTimeViewModel {
        // The owner's store sets the view model's lifetime. Later calls with the same store get
        // the existing instance back.
        val viewModelStore = owner().viewModelStore
        // Without an extras producer, the fragment's default extras are used, whatever kind of
        // owner supplied the store.
        val extras = extrasProducer?.invoke(
        ) ?: fragment.defaultViewModelCreationExtras
        val koinScopeFromFragment = fragment.getKoinScope()
        return resolveViewModel(
            OnTimeViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScopeFromFragment,
            parameters
        )
    }
}
