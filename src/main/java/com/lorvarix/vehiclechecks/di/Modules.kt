/*
 * Wires the vehicle checks library into Koin through two modules. The network module builds
 * Retrofit and the API service. The second module supplies encrypted preferences, the Room
 * database, the repositories and the public implementations. The HTTP client, Moshi, dispatcher
 * provider and coroutine scope are not resolved here but read from the authentication library's
 * root Koin scope. Retrofit, the API service, the preferences and the database are singletons;
 * repositories and public implementations are new on each request but share those singletons. Both
 * modules must be loaded into the same context, because the second resolves the API service from
 * the first.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.vehiclechecks.di

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.coroutines.AppCoroutineScope
import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.vehiclechecks.VehicleChecksConfig
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.database.Migrations
import com.lorvarix.vehiclechecks.network.VehicleChecksAPIService
import com.lorvarix.vehiclechecks.publicapi.VehicleCheckListTemplate
import com.lorvarix.vehiclechecks.publicapi.VehicleCheckListTemplateImpl
import com.lorvarix.vehiclechecks.publicapi.VehicleChecks
import com.lorvarix.vehiclechecks.publicapi.VehicleChecksImpl
import com.lorvarix.vehiclechecks.publicapi.VehicleDefects
import com.lorvarix.vehiclechecks.publicapi.VehicleDefectsImpl
import com.lorvarix.vehiclechecks.repository.VehicleCheckListRepository
import com.lorvarix.vehiclechecks.repository.VehicleCheckListRepositoryImpl
import com.lorvarix.vehiclechecks.repository.VehicleCheckRepositoryImpl
import com.lorvarix.vehiclechecks.repository.VehicleChecksRepository
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

// Shared dependencies (HTTP client, Moshi, coroutines) come from the authentication library's root scope.
private val networkModule = module {
    // This runs once, when the module definition is built, not each time a dependency is resolved.
    Logger.v("LibInit", "VehicleChecks: networkModule")
    // Both lookups happen on first resolution, so the authentication library's Koin must already
    // be started by then.
    single {
        provideRetrofit(
            AuthKoinContext.koin.scopeRegistry.rootScope.get<OkHttpClient>(),
            AuthKoinContext.koin.scopeRegistry.rootScope.get<Moshi>()
        )
    }
    single {
        // Resolves the Retrofit single above, so every API service call shares one client and
        // converter.
        provideApiService(get())
    }
}

private val vehicleChecksModule = module {
    Logger.v("LibInit", "VehicleChecks: vehicleChecksModule")
    // One encrypted preferences file per Koin context, reused by every repository instance.
    single {
        provideEncryptedPreference(
            androidContext = androidContext()
        )
    }
    // Moshi comes from the authentication root scope and ends up on AppDatabase's shared field;
    // see provideDatabase.
    single {
        provideDatabase(
            context = androidContext(),
            moshi = AuthKoinContext.koin.scopeRegistry.rootScope.get()
        )
    }
    // As a factory, each injection builds a new repository. The repository is exposed by its
    // interface type through the bind.
    factory {
        provideVehicleCheckRepository(
            apiService = get(),
            appDatabase = get(),
            preferences = get()
        )
    } bind VehicleChecksRepository::class
    factory {
        provideVehicleCheckListRepository(
            apiService = get(),
            appDatabase = get()
        )
    } bind VehicleCheckListRepository::class
    // VehicleChecks and VehicleDefects each get their own repository instance. Persistent state is
    // still shared through the single database and preferences.
    factory {
        provideVehicleChecks(
            vehicleChecksRepository = get(),
            dispatcherProvider = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
            appCoroutineScope= AuthKoinContext.koin.scopeRegistry.rootScope.get(),
            appDatabase = get()
        )
    } bind VehicleChecks::class
    factory {
        provideVehicleDefects(
            vehicleChecksRepository = get(),
            dispatcherProvider = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
            appCoroutineScope = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
            appDatabase = get()
        )
    } bind VehicleDefects::class
    factory {
        provideVehicleCheckList(
            vehicleCheckListRepository = get(),
            dispatcherProvider = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
            appCoroutineScope = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
            appDatabase = get()
        )
    } bind VehicleCheckListTemplate::class
}

/**
 * A single list so callers can load both modules together.
 */
val modules = listOf(
    networkModule,
    vehicleChecksModule
)

/*
    Network
 */
fun provideRetrofit(
    client: OkHttpClient,
    moshi: Moshi
): Retrofit = Retrofit.Builder()
    .baseUrl(VehicleChecksConfig.baseURL)
    .client(client)
    .addConverterFactory(
        MoshiConverterFactory
            .create(moshi)
            .asLenient()
    )
    .build()


/**
 * Retrofit generates the implementation of the interface, using the base URL and the lenient Moshi
 * converter.
 */
fun provideApiService(
    retrofit: Retrofit
): VehicleChecksAPIService = retrofit.create(VehicleChecksAPIService::class.java)
/*
    Database
 */
fun provideDatabase(context: Context, moshi: Moshi): AppDatabase {
    // Room applies the listed migrations in steps from the installed version. If no path exists,
    // fallbackToDestructiveMigration drops and recreates the tables instead of throwing, and local
    // data is lost. For example, a database at version 4 is recreated.
    val builder = Room.databaseBuilder(context, AppDatabase::class.java, "vehicle_checks_db")
        .addMigrations(Migrations.MIGRATION_5_6)
        .addMigrations(Migrations.MIGRATION_6_7)
        .addMigrations(Migrations.MIGRATION_7_8)
        .addMigrations(Migrations.MIGRATION_8_9)
        .addMigrations(Migrations.MIGRATION_10_11)
        .fallbackToDestructiveMigration()
    val db = builder.build()
    // Set on AppDatabase's shared field before the instance reaches any caller. A second call
    // would overwrite it.
    AppDatabase.moshi = moshi
    return db
}

/*
    Repository
 */
fun provideVehicleCheckRepository(
    apiService: VehicleChecksAPIService,
    appDatabase: AppDatabase,
    preferences: SharedPreferences
): VehicleChecksRepository =
    VehicleCheckRepositoryImpl(
        apiService = apiService,
        appDatabase = appDatabase,
        preferences = preferences
    )

/**
 * Unlike the checks repository, this one takes no preferences.
 */
fun provideVehicleCheckListRepository(
    apiService: VehicleChecksAPIService,
    appDatabase: AppDatabase
): VehicleCheckListRepository =
    VehicleCheckListRepositoryImpl(
        apiService = apiService,
        appDatabase = appDatabase
    )

/*
    Vehicle Checks
 */
fun provideVehicleChecks(
    vehicleChecksRepository: VehicleChecksRepository,
    dispatcherProvider: CoroutineDispatcherProvider,
    appCoroutineScope: AppCoroutineScope,
    appDatabase: AppDatabase
): VehicleChecks =
    VehicleChecksImpl(
        vehicleChecksRepository, dispatcherProvider,
        appCoroutineScope, appDatabase
    )


/**
 * Mirrors provideVehicleChecks but returns the defects implementation over the same kind of
 * repository.
 */
fun provideVehicleDefects(
    vehicleChecksRepository: VehicleChecksRepository,
    dispatcherProvider: CoroutineDispatcherProvider,
    appCoroutineScope: AppCoroutineScope,
    appDatabase: AppDatabase
): VehicleDefects =
    VehicleDefectsImpl(
        vehicleChecksRepository, dispatcherProvider, appCoroutineScope,
        appDatabase
    )

/**
 * Same dependency shape as the two above, but built on the checklist repository.
 */
fun provideVehicleCheckList(
    vehicleCheckListRepository: VehicleCheckListRepository,
    dispatcherProvider: CoroutineDispatcherProvider,
    appCoroutineScope: AppCoroutineScope,
    appDatabase: AppDatabase
): VehicleCheckListTemplate =
    VehicleCheckListTemplateImpl(
        vehicleCheckListRepository, dispatcherProvider,
        appCoroutineScope, appDatabase
    )

/*
    Shared Preferences
 */
fun provideEncryptedPreference(androidContext: Context): SharedPreferences {
    // A fixed alias resolves to the same keystore key on every launch, so values written earlier
    // stay decryptable.
    val masterKey = MasterKey.Builder(androidContext, "_androidx_security_master_key_")
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
    // Key names use deterministic AES256_SIV, so the same name always encrypts the same way and
    // lookups work. Values use AES256_GCM.
    return EncryptedSharedPreferences.create(
        androidContext,
        "VEHICLE CHECKS",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}
