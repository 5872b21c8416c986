/*
 * Registers the jobs add-on chain in a Koin module: a qualified Retrofit, the API built on it,
 * then the repository on the API and the view model on the repository. Retrofit and API are
 * singles, shared across the Koin context, while repository and view model are factories, so each
 * injection gets a new one.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.network.JobsAddonApi
import com.lorvarix.driverapp.ontime.repository.JobsAddonRepository
import com.lorvarix.driverapp.ontime.viewmodel.JobsAddonViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.Retrofit

internal object JobsAddonModule : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    Logger.v("LibInit", "jobAddonsModule")
    // This qualifier string must equal the one JobsAddonApiDefinition requests, or the API cannot
    // find its Retrofit.
    module.single<Retrofit>(qualifier = named("JobsAddon"), definition = JobsAddonRetrofitDefinition)

    module.single<JobsAddonApi>(definition = JobsAddonApiDefinition)

    module.factory<JobsAddonRepository>(definition = JobsAddonRepositoryDefinition)

    module.factory<JobsAddonViewModel>(definition = JobsAddonViewModelDefinition)
  }
}
