/*
 * Koin definition for UploadManager that combines the Android context with an ObjectSerializer
 * resolved from the same scope.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.common.workmanager.UploadManager
import com.lorvarix.driverapp.utility.ObjectSerializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UploadManagerFactory : Function2<Scope, ParametersHolder, UploadManager> {
    /**
     * scope.get throws when no ObjectSerializer definition can be reached from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        provideUploadManager(
            scope.androidContext(),
            scope.get<ObjectSerializer>()
        )
}
