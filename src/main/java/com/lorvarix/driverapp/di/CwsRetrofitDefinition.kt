@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.di

import com.lorvarix.authentication.di.AuthKoinContext
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

// HTTP client and Moshi come from the authentication library's Koin container
internal val cwsRetrofitDefinition: Scope.(ParametersHolder) -> Retrofit = {
    provideCWSRetrofit(
        client = AuthKoinContext.koin.scopeRegistry.rootScope.get<OkHttpClient>(),
        moshi = AuthKoinContext.koin.scopeRegistry.rootScope.get<Moshi>(),
        environmentConfiguration = get()
    )
}
