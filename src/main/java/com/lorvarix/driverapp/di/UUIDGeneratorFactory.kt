/*
 * Koin definition that returns a new UUIDGeneratorImpl, typed as the concrete class rather than an
 * interface.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.utility.UUIDGeneratorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UUIDGeneratorFactory : Function2<Scope, ParametersHolder, UUIDGeneratorImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = UUIDGeneratorImpl()
}
