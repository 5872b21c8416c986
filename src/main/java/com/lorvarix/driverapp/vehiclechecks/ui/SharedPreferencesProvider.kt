/*
 * Supplies SharedPreferences from the Koin scope of the given component, passing the optional
 * qualifier and parameters; the opt-in covers the internal getKoinScope call.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.vehiclechecks.ui

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedPreferencesProvider(private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SharedPreferences> {
    /**
     * Nothing is cached, so each call resolves from the scope again.
     */
    override fun invoke(): SharedPreferences {
        return callbacks.getKoinScope().get(
            SharedPreferences::class,
            qualifier,
            parameters
        )
    }
}
