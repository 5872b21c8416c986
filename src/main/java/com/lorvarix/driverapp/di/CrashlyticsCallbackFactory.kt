/*
 * Koin definition that returns the CrashlyticsCallback from provideCrashlytics, leaving the scope
 * and parameters unused.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.analyticslogging.interfaces.CrashlyticsCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CrashlyticsCallbackFactory : Function2<Scope, ParametersHolder, CrashlyticsCallback> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = provideCrashlytics()
}
