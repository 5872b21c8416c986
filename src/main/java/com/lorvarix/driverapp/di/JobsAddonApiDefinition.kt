/*
 * Creates the JobsAddonApi for Koin by handing a Retrofit instance to provideJobsAddonAPIService.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.ontime.network.JobsAddonApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object JobsAddonApiDefinition : Function2<Scope, ParametersHolder, JobsAddonApi> {
  /**
   * The Retrofit is looked up under the JobsAddon qualifier, so the name must match what
   * JobsAddonModule registers; an unqualified Retrofit is never picked.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): JobsAddonApi = provideJobsAddonAPIService(
      retrofit = scope.get(named("JobsAddon"))
  )
}
