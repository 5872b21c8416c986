/*
 * Acts as a Koin definition that constructs a new OptimisticHandler with no dependencies, ignoring
 * both the scope and the injection parameters.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.ontime.utils.OptimisticHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OptimisticHandlerDefinition : Function2<Scope, ParametersHolder, OptimisticHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OptimisticHandler {
        return OptimisticHandler()
    }
}
