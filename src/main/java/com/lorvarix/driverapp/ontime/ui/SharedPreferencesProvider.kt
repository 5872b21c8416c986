/*
 * Fetches SharedPreferences from the Koin scope of the given component on every invocation, with
 * the stored qualifier and parameters. Nothing is cached here, so each call repeats the lookup.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import android.content.ComponentCallbacks
import android.content.SharedPreferences

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class SharedPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        val currentQualifier = qualifier
        val currentParameters = parameters
        val koinScopeFromFragment = callbacks.getKoinScope()
        // Koin's get throws when no SharedPreferences definition matches the qualifier in this
        // scope.
        return koinScopeFromFragment.get(SharedPreferences::class, currentQualifier, currentParameters)
    }
}
