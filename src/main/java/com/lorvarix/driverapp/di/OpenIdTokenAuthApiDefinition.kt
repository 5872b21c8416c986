/*
 * Creates the OpenIdTokenAuthApi by passing Retrofit to provideOnTimeApiService. Unlike the
 * Retrofit definition, it resolves Retrofit from the scope it is given, and ignores the
 * parameters.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.ontime.network.OpenIdTokenAuthApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object OpenIdTokenAuthApiDefinition : (Scope, ParametersHolder) -> OpenIdTokenAuthApi {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OpenIdTokenAuthApi {
        return provideOnTimeApiService(
            scope.get(
                Retrofit::class
            )
        )
    }
}
