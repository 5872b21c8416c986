/*
 * Koin definition that produces a ConnectionObserver from the application's Android context.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.common.connectivity.ConnectionObserver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConnectionObserverFactory : Function2<Scope, ParametersHolder, ConnectionObserver> {
    /**
     * Parameters are ignored, and androidContext must have been registered when Koin started or
     * resolution fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        provideConnectionObserver(scope.androidContext())
}
