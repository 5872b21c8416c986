/*
 * Wires the live events library into Koin. The first module builds two Retrofit clients and API
 * services, one per base URL. The second builds the Room database, repository and public
 * LiveEvents facade on top of those services. The HTTP client, Moshi, dispatcher provider and
 * coroutine scope come from the root scope of the separate AuthKoinContext container, so that
 * container must already provide them when these definitions resolve. Both modules are exported
 * together in modules.
 */
@file:OptIn(KoinInternalApi::class)

package com.lorvarix.live_events.di

import android.content.Context
import androidx.room.Room
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.coroutines.AppCoroutineScope
import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.live_events.LiveEventsConfig
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.network.LiveEventsAPIService
import com.lorvarix.live_events.publicapi.LiveEvents
import com.lorvarix.live_events.publicapi.LiveEventsImpl
import com.lorvarix.live_events.repository.LiveEventsRepository
import com.lorvarix.live_events.repository.LiveEventsRepositoryImpl
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * These qualifier names keep the charge points Retrofit and service apart from the unqualified
 * pair of the same types.
 */
const val RETROFIT_CHARGEPOINTS = "RetrofitChargePoints"
const val SERVICE_CHARGEPOINTS = "ServiceChargePoints"

private val networkModule = module {
    // This runs once, when the module value is created, not each time a definition resolves.
    Logger.v("LibInit", "LiveEvents: networkModule")
    single<Retrofit> {
        provideRetrofit(
            AuthKoinContext.koin.scopeRegistry.rootScope.get<OkHttpClient>(),
            AuthKoinContext.koin.scopeRegistry.rootScope.get<Moshi>()
        )
    }
    // The unqualified get() resolves the unnamed Retrofit above, so this service targets
    // LiveEventsConfig.baseURL.
    single<LiveEventsAPIService> { provideApiService(get()) }

    // Separate Retrofit/service pair pointing at the charge points base URL
    single<Retrofit>(named(RETROFIT_CHARGEPOINTS)) {
        provideChargeRetrofit(
            AuthKoinContext.koin.scopeRegistry.rootScope.get<OkHttpClient>(),
            AuthKoinContext.koin.scopeRegistry.rootScope.get<Moshi>()
        )
    }
    // The qualifier is required here; without it, get() would return the default Retrofit and both
    // services would call the same base URL.
    single<LiveEventsAPIService>(named(SERVICE_CHARGEPOINTS)) { provideApiService(get(named(
        RETROFIT_CHARGEPOINTS)))}
}

private val liveEventsModule = module {
    Logger.v("LibInit", "LiveEvents: LiveEventsModule")

    // This is a single, so every repository and facade shares one database instance.
    single<AppDatabase> { provideDatabase(
        androidContext(),
        AuthKoinContext.koin.scopeRegistry.rootScope.get<Moshi>()
    ) }

    // Each lookup builds a new repository, but its services and database are the shared
    // singletons.
    factory<LiveEventsRepository> {
        provideLiveEventsRepository(
            get<LiveEventsAPIService>(),
            get<LiveEventsAPIService>(named(SERVICE_CHARGEPOINTS)),
            get<AppDatabase>()
        )

    } bind LiveEventsRepository::class

    // Each lookup also resolves a fresh repository, so no two LiveEventsImpl instances share one.
    factory<LiveEvents> {
        provideLiveEvents(
            get<LiveEventsRepository>(),
            AuthKoinContext.koin.scopeRegistry.rootScope.get<CoroutineDispatcherProvider>(),
            AuthKoinContext.koin.scopeRegistry.rootScope.get<AppCoroutineScope>(),
            get<AppDatabase>()
        )
    } bind LiveEvents::class

}

val modules: List<Module> = listOf(
    networkModule,
    liveEventsModule,
)

/**
 * Both builders share the client and converter setup and differ only in base URL; the lenient
 * converter lets Moshi accept JSON that a strict reader rejects.
 */
fun provideRetrofit(client: OkHttpClient, moshi: Moshi): Retrofit =
    Retrofit.Builder().baseUrl(LiveEventsConfig.baseURL)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
        .build()

fun provideChargeRetrofit(client: OkHttpClient, moshi: Moshi): Retrofit =
    Retrofit.Builder().baseUrl(LiveEventsConfig.baseURLChargePoints)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
        .build()

fun provideApiService(retrofit: Retrofit): LiveEventsAPIService =
    retrofit.create(LiveEventsAPIService::class.java)

fun provideDatabase(context: Context, moshi: Moshi): AppDatabase {
    // Registered migrations are tried first; if none covers the stored schema version, Room drops
    // and recreates the tables, losing stored rows.
    val db = Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        "live_events_db"
    )
        .addMigrations(*AppDatabase.migrations)
        .fallbackToDestructiveMigration()
        .build()

    // The Moshi instance is stored on AppDatabase itself rather than on the built instance, and
    // each call overwrites it.
    AppDatabase.moshi = moshi

    return db
}

fun provideLiveEventsRepository(
    apiService: LiveEventsAPIService, apiServiceAWS: LiveEventsAPIService,
    db: AppDatabase
): LiveEventsRepository {
    // The second argument receives the charge points service through the apiServiceAWS parameter.
    return LiveEventsRepositoryImpl(apiService, apiServiceAWS, db)
}

fun provideLiveEvents(
    repository: LiveEventsRepository,
    dispatcherProvider: CoroutineDispatcherProvider,
    appCoroutineScope: AppCoroutineScope,
    db: AppDatabase
): LiveEvents {

    return LiveEventsImpl(repository, dispatcherProvider, appCoroutineScope, db)
}
