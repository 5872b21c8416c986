/*
 * Lazily resolves a SharedPreferences instance from Koin for any Koin component. Nothing is looked
 * up until the value is first read.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.viewmodel

import android.content.SharedPreferences

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private fun KoinComponent.injectSharedPreferences(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null,
): Lazy<SharedPreferences> = lazy {
    // A KoinScopeComponent resolves through its own scope. Any other component goes straight to
    // the root scope of its Koin instance.
    when(this@injectSharedPreferences) {
        is KoinScopeComponent -> scope.get(
            SharedPreferences::class,
            qualifier,
            parameters
        )

        else -> getKoin().scopeRegistry.rootScope.get(
            SharedPreferences::class,
            qualifier,
            parameters
        )
    }
}
