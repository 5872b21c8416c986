/*
 * Builds the Retrofit instance by passing an OkHttpClient and a Moshi to provideRetrofit. Both
 * come from AuthKoinContext's root scope rather than from the scope Koin supplies, and the
 * parameters are ignored.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.di

import com.lorvarix.authentication.di.AuthKoinContext
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object OpenIdRetrofitDefinition : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit {
        return provideRetrofit(
            AuthKoinContext.koin.scopeRegistry.rootScope.get(
                OkHttpClient::class
            ),
            AuthKoinContext.koin.scopeRegistry.rootScope.get(
                Moshi::class
            )
        )
    }
}
