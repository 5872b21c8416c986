/*
 * Builds the app's Koin dependency graph: module values declare singletons, factories and
 * ViewModels, and top-level provider functions construct each object behind them. Retrofit clients
 * are told apart by qualifier: an unqualified one and a "CWS" one are bound in
 * openIdNetworkModule, and feature modules ask for the "CWS" one by name. A few bindings take
 * their dependencies from the authentication library's separate container or from the settings
 * library rather than from this graph. Koin resolves each `get()` when the object is first
 * requested, so the order of definitions across modules does not matter, but every module must be
 * loaded before injection starts.
 */
package com.lorvarix.driverapp.di

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.lorvarix.analyticslogging.interfaces.CrashlyticsCallback
import com.lorvarix.authentication.coroutines.AppCoroutineScope
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.businessmileage.model.JourneySummaryBuilder
import com.lorvarix.driverapp.businessmileage.model.JourneySummaryBuilderImpl
import com.lorvarix.driverapp.businessmileage.network.JourneyExpenseAPI
import com.lorvarix.driverapp.businessmileage.repository.JourneyExpenseRepository
import com.lorvarix.driverapp.businessmileage.repository.JourneyExpenseRepositoryImpl
import com.lorvarix.driverapp.common.connectivity.ConnectionObserver
import com.lorvarix.driverapp.common.interactor.InMemory
import com.lorvarix.driverapp.common.connectivity.NetworkConnectionObserver
import com.lorvarix.driverapp.common.workmanager.UploadManager
import com.lorvarix.driverapp.configuration.EnvironmentConfiguration
import com.lorvarix.driverapp.coroutines.CoroutineDispatcherProvider
import com.lorvarix.driverapp.coroutines.DispatcherProvider
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.Migrations
import com.lorvarix.driverapp.driverbehaviour.DriverBehaviourViewModel
import com.lorvarix.driverapp.driverbehaviour.network.DriverBehaviourAPI
import com.lorvarix.driverapp.driverbehaviour.repository.DriverBehaviourRepository
import com.lorvarix.driverapp.driverbehaviour.repository.DriverBehaviourRepositoryImpl
import com.lorvarix.driverapp.home.viewmodel.settings.AccountSettingsViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.DataRequestViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.DebugToolsRepository
import com.lorvarix.driverapp.home.viewmodel.settings.DebugToolsViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.SettingsViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.UIKitDemoViewModel
import com.lorvarix.driverapp.log.CrashlyticsLogImpl
import com.lorvarix.driverapp.ontime.OnTimeConfig
import com.lorvarix.driverapp.ontime.firebase.FCMTokenService
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobDetailsImpl
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobDetailsListener
import com.lorvarix.driverapp.ontime.network.JobsAddonApi
import com.lorvarix.driverapp.ontime.network.OpenIdTokenAuthApi
import com.lorvarix.driverapp.ontime.publicapi.OnTimeTokenOwner
import com.lorvarix.driverapp.ontime.publicapi.OnTimeTokenOwnerImpl
import com.lorvarix.driverapp.ontime.repository.JobsAddonRepository
import com.lorvarix.driverapp.ontime.repository.JobsAddonRepositoryImpl
import com.lorvarix.driverapp.ontime.repository.OnTimeRepository
import com.lorvarix.driverapp.ontime.repository.OnTimeRepositoryImpl
import com.lorvarix.driverapp.ontime.repository.PhotoRepository
import com.lorvarix.driverapp.ontime.repository.PhotoRepositoryImpl
import com.lorvarix.driverapp.ontime.repository.WorkflowPhotoHandlerRepository
import com.lorvarix.driverapp.ontime.repository.WorkflowPhotoHandlerRepositoryImpl
import com.lorvarix.driverapp.ontime.repository.WorkflowRepository
import com.lorvarix.driverapp.ontime.repository.WorkflowRepositoryImpl
import com.lorvarix.driverapp.ontime.utils.PhotoCacheHandler
import com.lorvarix.driverapp.ontime.utils.SignatureHandler
import com.lorvarix.driverapp.utility.CurrencyMap
import com.lorvarix.driverapp.utility.ObjectSerializer
import com.lorvarix.driverapp.utility.UUIDGenerator
import com.lorvarix.driverapp.vehicleassignment.interfaces.OnVehicleClickListener
import com.lorvarix.driverapp.vehicleassignment.ui.VehicleSearchAdapter
import com.lorvarix.driverapp.vehicleassignment.viewmodel.VehicleSearchViewModel
import com.lorvarix.driverapp.vehiclechecks.photos.manager.PermissionsManager
import com.lorvarix.driverapp.vehiclechecks.repository.VehicleCheckMonitorRepository
import com.lorvarix.driverapp.vehiclechecks.repository.VehicleCheckMonitorRepositoryImpl
import com.lorvarix.usersettings.di.SettingsLibs
import com.squareup.moshi.Moshi

import javax.inject.Named

import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val applicationModule = module {
    // One encrypted preferences instance for the whole process; the plain `get()` in the
    // PhotoCacheHandler binding below resolves to this.
    single<SharedPreferences> { provideEncryptedPreference(androidContext()) }
    single<AppDatabase>(definition = AppDatabaseFactory)
    // A factory rather than a singleton, so each injection point gets its own PermissionsManager
    // built on the application context.
    factory<PermissionsManager> { providePermissionManager(androidContext()) }
    single<CrashlyticsCallback>(definition = CrashlyticsCallbackFactory)
    single<UploadManager>(definition = UploadManagerFactory)
    single<VehicleCheckMonitorRepository>(definition = VehicleChecksMonitorRepositoryFactory)
    single<ConnectionObserver>(definition = ConnectionObserverFactory)
    single<DebugToolsRepository> { provideDebugToolsRepository() }
    // Moshi is resolved from the authentication library's Koin container
    single<PhotoCacheHandler> { providePhotoCachehandler(AuthKoinContext.koin.get(), get()) }
    // The CurrencyMap constructor argument is looked up in AuthKoinContext, not in this container.
    single<CurrencyMap> { CurrencyMap(AuthKoinContext.koin.get()) }
    single<InMemory>(definition = InMemoryFactory)
    single<UUIDGenerator>(definition = UUIDGeneratorFactory)
}

val loginModule = module {
    // Passes the module DSL receiver, so whatever LoginModule declares is registered inside
    // loginModule.
    LoginModule(this)
}

val openIdNetworkModule: Module = module {
    // Factory binding: every request creates a new dispatcher provider instead of sharing one.
    factory<CoroutineDispatcherProvider>(definition = CoroutineDispatcherProviderFactory)
    // The unqualified Retrofit; a plain `get<Retrofit>()` resolves here, while `named("CWS")`
    // selects the binding below.
    single<Retrofit>(definition = OpenIdRetrofitDefinition)
    single<ObjectSerializer>(definition = ObjectSerializerFactory)

    // The "CWS" qualifier must match the `named("CWS")` lookups in businessMileageModule and
    // driverBehaviourModule, or those lookups fail at resolution.
    single<Retrofit>(named("CWS"), definition = cwsRetrofitDefinition)
    single<EnvironmentConfiguration>(definition = EnvironmentConfigurationFactory)
}

val openIdTokenModule = module {
    single<OpenIdTokenAuthApi>(definition = OpenIdTokenAuthApiDefinition)
    // The cast fixes the type Koin registers, so consumers asking for OnTimeRepository receive
    // this; the two `get()` calls resolve OpenIdTokenAuthApi and the FCMTokenService bound two
    // lines down.
    single { provideOpenIdTokenRepository(get(), get()) as OnTimeRepository }
    // The app scope lives in the authentication library's Koin container
    single { provideOnTime(get(), get(), AuthKoinContext.koin.get()) as OnTimeTokenOwner }
    single { provideFCMService() as FCMTokenService }
}

val onTimeModule = module {
    OnTimeModuleDefinition(this)
}

val jobAddonsModule = module {
    JobsAddonModule(this)
}

val businessMileageModule = module {
    // The API proxy is built from the "CWS" Retrofit, so its calls go to the CWS service URL.
    single { provideJourneyExpenseAPIService(get(named("CWS"))) as JourneyExpenseAPI }
    // Resolves JourneyExpenseAPI from the line above and the AppDatabase singleton from
    // applicationModule.
    single {
        provideJourneyExpenseRepository(
            get(),
            get(),
        ) as JourneyExpenseRepository
    }
    single { provideJourneySummaryBuilder() as JourneySummaryBuilder }
    // One empty SavedStateHandle is created and shared by every injector for the process lifetime,
    // rather than coming from a ViewModel's saved-state owner.
    single { provideSavedStateHandle() as SavedStateHandle }
    // ViewModel definitions are kept per ViewModelStore owner instead of per process.
    viewModel(definition = businessMileageViewModelDefinition)
    viewModel(definition = businessMileageMonitorViewModelDefinition)
    viewModel(definition = businessMileageSubmissionViewModelDefinition)
    viewModel(definition = businessMileageUpdateViewModelDefinition)
}

val driverBehaviourModule = module {
    // No explicit type argument, so Koin registers it under the provider's return type,
    // DriverBehaviourAPI.
    single { provideDriverBehaviourAPIService(get(named("CWS"))) }
    single { provideDriverBehaviourRepository(get(), get()) }
    viewModel { DriverBehaviourViewModel(get()) }
}

val settingsModule = module {
    viewModel { SettingsViewModel(get(), get()) }
    viewModel { AccountSettingsViewModel(get()) }
    viewModel { DataRequestViewModel() }
    viewModel { DebugToolsViewModel(get()) }
    viewModel { UIKitDemoViewModel() }
}

val vehicleAssignmentModule = module {
    // A new adapter per request; the caller must pass an OnVehicleClickListener as the first
    // injection parameter.
    factory { params ->
        val listener = params.elementAt<OnVehicleClickListener>(0, OnVehicleClickListener::class)
        VehicleSearchAdapter(listener)
    }
    // The named argument binds the `get()` result to the `inMemory` constructor parameter.
    viewModel { VehicleSearchViewModel(inMemory = get()) }
}

/**
 * Exposes DispatcherProvider only through the CoroutineDispatcherProvider interface.
 */
fun provideCoroutineDispatcher(): CoroutineDispatcherProvider = DispatcherProvider()

fun provideEncryptedPreference(androidContext: Context): SharedPreferences {
    // The master key lives in the Android Keystore under the library's default alias, so every
    // call with the same context reuses the same key.
    val masterKey = MasterKey.Builder(androidContext, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    // Key names are encrypted deterministically (AES256_SIV), so the same preference key always
    // maps to the same stored entry and lookups work; values use AES256_GCM. The file name is
    // fixed, and changing it would leave earlier data unreadable under the new name.
    return EncryptedSharedPreferences.create(
        androidContext,
        "Lorvarix_DriverApp_Prefs",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )
}

fun providePermissionManager(context: Context) : PermissionsManager = PermissionsManager(context)

fun provideCrashlytics(): CrashlyticsCallback = CrashlyticsLogImpl()

fun provideUploadManager(context: Context, objectSerializer: ObjectSerializer): UploadManager = UploadManager(context, objectSerializer)

fun provideVehicleChecksMonitorRepository(context: Context): VehicleCheckMonitorRepository = VehicleCheckMonitorRepositoryImpl(context)

/**
 * Retrofit generates the interface implementation at runtime from its annotations.
 */
fun provideOnTimeApiService(retrofit: Retrofit): OpenIdTokenAuthApi {
    return retrofit.create(OpenIdTokenAuthApi::class.java)
}

fun provideOpenIdTokenRepository(apiService: OpenIdTokenAuthApi, fcmTokenService: FCMTokenService): OnTimeRepository {
    return OnTimeRepositoryImpl(apiService, fcmTokenService)
}

/**
 * The base URL comes from OnTimeConfig instead of EnvironmentConfiguration; `asLenient` lets Moshi
 * accept JSON that strict parsing would reject.
 */
fun provideRetrofit(client: OkHttpClient, moshi: Moshi): Retrofit {
    return Retrofit.Builder()
        .baseUrl(OnTimeConfig.getOpenIdTokenBaseURL())
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
        .build()
}

/**
 * Koin's DSL qualifier `named("CWS")` decides which Retrofit is injected; this javax annotation
 * does not affect Koin resolution.
 */
@Named("CWS")
fun provideCWSRetrofit(client: OkHttpClient, moshi: Moshi, environmentConfiguration: EnvironmentConfiguration): Retrofit {
    // The URL comes through two nullable links; if either is null, Retrofit's builder rejects the
    // null base URL and this call throws. Retrofit also requires a URL with a path to end in "/".
    return Retrofit.Builder()
        .baseUrl(environmentConfiguration.serviceConfigs?.cwsService?.url)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
        .build()
}

/**
 * Same construction as the CWS client, but pointed at the jobs add-on service URL from the
 * environment configuration.
 */
@Named("JobsAddon")
fun provideAWSRetrofit(client: OkHttpClient, moshi: Moshi, environmentConfiguration: EnvironmentConfiguration): Retrofit {
    return Retrofit.Builder()
        .baseUrl(environmentConfiguration.serviceConfigs?.jobsAddOnService?.url)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
        .build()
}

/**
 * Each call creates a new repository; whether it is shared depends on how the binding that calls
 * it is declared.
 */
fun provideJobsAddonRepository(jobsAddonApi: JobsAddonApi, appDatabase: AppDatabase): JobsAddonRepository =
    JobsAddonRepositoryImpl(jobsAddonApi, appDatabase)

fun provideJobsAddonAPIService(@Named("JobsAddon") retrofit: Retrofit): JobsAddonApi {
    return retrofit.create(JobsAddonApi::class.java)
}

// region Providers Functions

fun provideOnTime(
    repository: OnTimeRepository,
    dispatcherProvider: CoroutineDispatcherProvider,
    appCoroutineScope: AppCoroutineScope,
): OnTimeTokenOwner {
    // AppCoroutineScope is cast to CoroutineScope, so the instance from the auth container must
    // also implement CoroutineScope or this throws ClassCastException.
    return OnTimeTokenOwnerImpl(repository, dispatcherProvider, appCoroutineScope as CoroutineScope)
}

fun provideFCMService(): FCMTokenService {
    return FCMTokenService()
}

/**
 * Returns a new OnTimeJobDetailsImpl on every call.
 */
fun provideOnTimeJobDetails(): OnTimeJobDetailsListener {
    return OnTimeJobDetailsImpl()
}

/**
 * The photo repository is handed the application scope, so its work is not tied to any screen's
 * lifetime.
 */
fun providePhotosRepository(appCoroutineScope: AppCoroutineScope) : PhotoRepository = PhotoRepositoryImpl(appCoroutineScope)

fun provideSignatureHandler(context: Context) : SignatureHandler = SignatureHandler(context)

fun provideDebugToolsRepository(): DebugToolsRepository = DebugToolsRepository()

fun provideDatabase(context: Context, moshi: Moshi): AppDatabase {
    // Registered migrations run in sequence when the stored schema version has a matching chain.
    // When no chain covers the upgrade, `fallbackToDestructiveMigration` makes Room drop and
    // recreate the tables instead of failing.
    val database = Room.databaseBuilder(context, AppDatabase::class.java, "driver_app_db")
        .addMigrations(Migrations.MIGRATION_3_4)
        .addMigrations(Migrations.MIGRATION_5_6)
        .addMigrations(Migrations.MIGRATION_7_8)
        .addMigrations(Migrations.MIGRATION_8_9)
        .addMigrations(Migrations.MIGRATION_9_10)
        .addMigrations(Migrations.MIGRATION_10_11)
        .addMigrations(Migrations.MIGRATION_12_13)
        .fallbackToDestructiveMigration()
        .build()
    // Stored on a static field so that code with no injection access can reach the Moshi instance;
    // it is set before the database is returned.
    AppDatabase.moshi = moshi
    return database
}


/**
 * Callers see only the ConnectionObserver interface, backed by the network-based implementation.
 */
fun provideConnectionObserver(context: Context): ConnectionObserver = NetworkConnectionObserver(context)

fun provideJourneyExpenseAPIService(@Named("CWS") retrofit: Retrofit): JourneyExpenseAPI =
    retrofit.create(JourneyExpenseAPI::class.java)

fun provideJourneyExpenseRepository(
    journeyExpenseAPI: JourneyExpenseAPI,
    appDatabase: AppDatabase,
): JourneyExpenseRepository {
    // User settings come from the settings library's own accessor, not from this Koin graph.
    val settings = SettingsLibs.settings()
    return JourneyExpenseRepositoryImpl(journeyExpenseAPI, appDatabase, settings.userSettings)
}

fun provideJourneySummaryBuilder(): JourneySummaryBuilder =
    JourneySummaryBuilderImpl()

/**
 * Creates an empty handle with no restored state.
 */
fun provideSavedStateHandle(): SavedStateHandle =
    SavedStateHandle()

fun provideDriverBehaviourAPIService(@Named("CWS") retrofit: Retrofit): DriverBehaviourAPI =
    retrofit.create(DriverBehaviourAPI::class.java)

fun provideDriverBehaviourRepository(
    driverBehaviourAPI: DriverBehaviourAPI,
    appDatabase: AppDatabase,
): DriverBehaviourRepository {
    // Pairs the CWS-backed API with the local database.
    return DriverBehaviourRepositoryImpl(driverBehaviourAPI, appDatabase)
}

/**
 * Creates a default configuration; bindings that use it read the service URLs from its
 * `serviceConfigs`.
 */
fun provideEnvironmentConfiguations(): EnvironmentConfiguration = EnvironmentConfiguration()

/**
 * Moshi and the encrypted preferences are passed in by the Koin binding in applicationModule.
 */
fun providePhotoCachehandler(moshi: Moshi, preferences: SharedPreferences) : PhotoCacheHandler = PhotoCacheHandler(moshi, preferences)

/**
 * Shares the JobsAddonApi type with the jobs add-on repository above.
 */
fun provideWorkflowRepository(jobsAddonApi: JobsAddonApi, appDatabase: AppDatabase) : WorkflowRepository = WorkflowRepositoryImpl(jobsAddonApi, appDatabase)

/**
 * Takes no dependencies and returns a new handler on every call.
 */
fun provideWorkflowPhotoHandlerRepository() : WorkflowPhotoHandlerRepository = WorkflowPhotoHandlerRepositoryImpl()

// endregion Providers Functions
