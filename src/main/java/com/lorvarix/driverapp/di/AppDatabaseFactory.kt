/*
 * Koin definition that builds the AppDatabase from the Android context and a Moshi instance taken
 * from a second Koin container, not from the resolving scope.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.database.AppDatabase
import com.squareup.moshi.Moshi
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition parameters are ignored, and each call hands both values to provideDatabase.
 */
internal object AppDatabaseFactory : Function2<Scope, ParametersHolder, AppDatabase> {
    // Moshi is resolved from the authentication module's Koin container
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        provideDatabase(
            scope.androidContext(),
            AuthKoinContext.koin.get<Moshi>()
        )
}
