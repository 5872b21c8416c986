/*
 * Looks up an OnTimeJobDetailsListener in the Koin scope of the given component on each
 * invocation, passing the stored qualifier and parameters through unchanged. Nothing is cached
 * here, so every call asks the scope again. Whether callers share one instance depends on how the
 * binding is declared.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import android.content.ComponentCallbacks

import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobDetailsListener

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Object retrieved lazily by the Fragment.
 */
private class OnTimeJobDetailsListenerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> OnTimeJobDetailsListener {

    override fun invoke(): OnTimeJobDetailsListener {
        val currentQualifier = qualifier
        val currentParameters = parameters
        val koinScopeFromFragment = callbacks.getKoinScope()
        // Koin's get throws when the scope has no matching definition.
        return koinScopeFromFragment.get(OnTimeJobDetailsListener::class, currentQualifier, currentParameters)
    }
}
