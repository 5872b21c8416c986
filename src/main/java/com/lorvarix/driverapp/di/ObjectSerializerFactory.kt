/*
 * Koin definition that builds an ObjectSerializer whose constructor argument comes from a separate
 * Koin container.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.utility.ObjectSerializer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObjectSerializerFactory : Function2<Scope, ParametersHolder, ObjectSerializer> {
    // Moshi is resolved from the authentication module's Koin container
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ObjectSerializer(AuthKoinContext.koin.get())
}
