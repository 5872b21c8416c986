/*
 * Resolves a WorkflowTaskViewModel through Koin on each invocation and stores it in the view model
 * store of whatever owner the producer returns. Creation extras come from the given producer when
 * there is one. Otherwise they come from the owner if it is a ComponentActivity, and from the
 * fragment in any other case. The Koin scope is always the fragment's own.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import android.content.ComponentCallbacks

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class ActivityWorkflowTaskViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> WorkflowTaskViewModel {

    override fun invoke(): WorkflowTaskViewModel {
        // The producer runs on every invocation, so it may hand back the fragment, a parent or the
        // activity, and this decides which store holds the view model.
        val storeOwner = ownerProducer()
        val viewModelStore = storeOwner.viewModelStore
        // This is an Elvis chain. A null producer, or an owner that is not a ComponentActivity,
        // falls through to the fragment's default extras.
        val extras = extrasProducer?.invoke() ?: (storeOwner as? ComponentActivity)?.defaultViewModelCreationExtras
        ?: fragment.defaultViewModelCreationExtras
        // Fragment implements ComponentCallbacks, so this cast always succeeds; it only selects
        // the getKoinScope extension receiver.
        val scope = (fragment as ComponentCallbacks).getKoinScope()
        // The null third argument means no custom key is given for the store entry.
        return resolveViewModel(
            WorkflowTaskViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
