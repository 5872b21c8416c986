/*
 * Koin definition that constructs an InMemoryImpl and exposes it only as the InMemory interface.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.common.interactor.InMemory
import com.lorvarix.driverapp.common.interactor.InMemoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InMemoryFactory : Function2<Scope, ParametersHolder, InMemory> {
    /**
     * Each call builds a new instance, so whether it is shared depends on how the definition is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): InMemory = InMemoryImpl()
}
