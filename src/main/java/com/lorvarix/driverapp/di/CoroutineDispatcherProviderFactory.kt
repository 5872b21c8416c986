/*
 * Koin definition that returns whatever provideCoroutineDispatcher yields, taking nothing from the
 * scope or its parameters.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.coroutines.CoroutineDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoroutineDispatcherProviderFactory : Function2<Scope, ParametersHolder, CoroutineDispatcherProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = provideCoroutineDispatcher()
}
