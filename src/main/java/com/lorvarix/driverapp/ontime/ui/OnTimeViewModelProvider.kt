/*
 * Resolves an OnTimeViewModel through Koin on each invocation and keeps it in the store of the
 * owner the producer returns. Extras come from the producer if given, otherwise from the owner
 * when it is a ComponentActivity, otherwise from the fragment. The lookup always uses the
 * fragment's Koin scope.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.activity.ComponentActivity
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Object retrieved lazily by the Fragment
 */
@OptIn(KoinInternalApi::class)
class OnTimeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> OnTimeViewModel {
    override fun invoke(): OnTimeViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore

        // The key argument is omitted, so resolveViewModel's default applies.
        return resolveViewModel(
            OnTimeViewModel::class,
            store,
            extras = extrasProducer?.invoke() ?: if (owner is ComponentActivity) {
                // This branch is taken when the producer returns the host activity, as in a shared
                // view model.
                owner.defaultViewModelCreationExtras
            } else {
                // This covers any other owner, such as the fragment itself or a parent fragment.
                fragment.defaultViewModelCreationExtras
            },
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
