/*
 * Koin definition that returns the EnvironmentConfiguration built by
 * provideEnvironmentConfiguations, with no input from the scope or parameters.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.configuration.EnvironmentConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EnvironmentConfigurationFactory : Function2<Scope, ParametersHolder, EnvironmentConfiguration> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = provideEnvironmentConfiguations()
}
