/*
 * Resolves a JobsAddonViewModel through Koin on each invocation and keeps it in the store of the
 * owner the producer returns. The definition is looked up in the fragment's Koin scope with the
 * stored qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.lorvarix.driverapp.ontime.viewmodel.JobsAddonViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class JobsAddonViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> JobsAddonViewModel {

    override fun invoke(): JobsAddonViewModel {
        // The owner producer is called afresh on every invocation, so the chosen store follows its
        // current answer.
        val owner = ownerProducer()
        val viewModelStore = owner.viewModelStore
        // With no extras producer this uses the fragment's default extras, even when the owner is
        // an activity.
        val extras = extrasProducer?.invoke(
        ) ?: fragment.defaultViewModelCreationExtras
        val koinScopeFromFragment = fragment.getKoinScope()
        return resolveViewModel(
            JobsAddonViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScopeFromFragment,
            parameters
        )
    }
}
