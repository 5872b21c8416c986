/*
 * Registers app-wide Koin singletons such as preferences, coroutine dispatchers, the Room database
 * and small utilities, many of them built from the Android context. Each single is created on its
 * first request and reused afterwards. Because of that, a definition can get() one declared later
 * in the block, as the vehicle check repository does with the database. Koin's Android context
 * must be set before any of these is first resolved.
 */
package com.lorvarix.driverapp.di

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import androidx.room.Room
import androidx.work.WorkManager
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.analyticslogging.interfaces.CrashlyticsCallback
import com.lorvarix.driverapp.BuildConfig
import com.lorvarix.driverapp.common.connectivity.ConnectionObserver
import com.lorvarix.driverapp.common.connectivity.ConnectivityObserver
import com.lorvarix.driverapp.common.interactor.InMemory
import com.lorvarix.driverapp.common.workmanager.UploadManager
import com.lorvarix.driverapp.common.workmanager.UploadManagerImpl
import com.lorvarix.driverapp.configuration.EnvironmentConfiguration
import com.lorvarix.driverapp.configuration.EnvironmentConfigurationUseCase
import com.lorvarix.driverapp.coroutines.CoroutineDispatcherProvider
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.ontime.utils.PhotoCacheHandler
import com.lorvarix.driverapp.ontime.utils.PhotoCacheHandlerImpl
import com.lorvarix.driverapp.utility.CurrencyMap
import com.lorvarix.driverapp.utility.ObjectSerializer
import com.lorvarix.driverapp.utility.ObjectSerializerImpl
import com.lorvarix.driverapp.utility.UUIDGenerator
import com.lorvarix.driverapp.utility.UUIDGeneratorImpl
import com.lorvarix.driverapp.vehiclechecks.repository.VehicleCheckMonitorRepository
import com.lorvarix.driverapp.vehiclechecks.repository.VehicleCheckMonitorRepositoryImpl
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

internal val applicationModule = module {
    // Runs once, while the module value itself is built, not each time a definition is resolved.
    Logger.v("LibInit", "applicationModule")

    // Private preferences file named "loqate"; get<SharedPreferences>() calls resolved from this
    // module receive this one instance.
    single<SharedPreferences> {
        androidContext().getSharedPreferences("loqate", Context.MODE_PRIVATE)
    }

    single<CrashlyticsCallback> {
        object : CrashlyticsCallback {
            /**
             * Crash reporting is on only in release builds, where BuildConfig.DEBUG is false.
             */
            override val isCrashlyticsEnabled: Boolean = !BuildConfig.DEBUG
        }
    }

    single<CoroutineDispatcherProvider> {
        // The arguments are positional, so their order has to match the constructor's parameters.
        CoroutineDispatcherProvider(Dispatchers.Main, Dispatchers.IO, Dispatchers.Default)
    }

    single { InMemory() }

    single<UploadManager> { UploadManagerImpl(workManager = WorkManager.getInstance(androidContext())) }

    // The Retrofit instance is looked up under the "CwsRetrofit" qualifier; if no loaded module
    // registers it, the first request for this repository fails.
    single<VehicleCheckMonitorRepository> {
        VehicleCheckMonitorRepositoryImpl(
            appDatabase = get(),
            cwsApi = get(named("CwsRetrofit")),
            authenticationStorage = get(),
            ioDispatcher = get()
        )
    }

    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "local_db").build() }

    // Reads the system service through the injected Context, and the cast assumes a
    // ConnectivityManager comes back.
    single<ConnectionObserver> { ConnectivityObserver(connectivityManager = get<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) }

    single<EnvironmentConfiguration> { EnvironmentConfigurationUseCase() }

    single<PhotoCacheHandler> { PhotoCacheHandlerImpl(context = androidContext()) }

    single<CurrencyMap> { CurrencyMap(context = androidContext()) }
    single<ObjectSerializer> { ObjectSerializerImpl() }

    // Registered under the concrete type and bound to UUIDGenerator, so both lookups return the
    // same object.
    single<UUIDGeneratorImpl> { UUIDGeneratorImpl() }
        .bind<UUIDGenerator>()
}
