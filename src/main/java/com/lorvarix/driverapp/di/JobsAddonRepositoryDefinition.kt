/*
 * Koin definition that builds a JobsAddonRepository through provideJobsAddonRepository, resolving
 * the API and app database by type.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.ontime.repository.JobsAddonRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JobsAddonRepositoryDefinition : Function2<Scope, ParametersHolder, JobsAddonRepository> {
  /**
   * JobsAddonApi is registered as a single, so every repository from this factory shares one API
   * instance.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): JobsAddonRepository =
      provideJobsAddonRepository(jobsAddonApi = scope.get(), appDatabase = scope.get())
}
