/*
 * Builds the Retrofit for jobs add-on calls, taking the HTTP client and Moshi from the
 * authentication library's separate Koin context and the environment configuration from this app's
 * scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.di

import com.lorvarix.authentication.di.AuthKoinContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object JobsAddonRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
  /**
   * AuthKoinContext must be started before this runs; only environmentConfiguration comes from the
   * passed scope. The opt-in above covers the internal scopeRegistry access.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit = provideAWSRetrofit(
      client = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
      moshi = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
      environmentConfiguration = scope.get()
  )
}
