/*
 * Koin definition that produces a VehicleCheckMonitorRepository from the Android context through
 * provideVehicleChecksMonitorRepository.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.vehiclechecks.repository.VehicleCheckMonitorRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VehicleChecksMonitorRepositoryFactory : Function2<Scope, ParametersHolder, VehicleCheckMonitorRepository> {
    /**
     * Parameters are ignored, and the scope supplies only the Android context, which must be
     * registered when Koin starts.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): VehicleCheckMonitorRepository = provideVehicleChecksMonitorRepository(scope.androidContext())
}
