/*
 * Wires the user-settings library into Koin: one module builds a Retrofit client and the settings
 * API, and the other adds encrypted preferences, a repository and the public managers. Koin
 * `get()` calls resolve from this library's container, while the OkHttpClient, Moshi, dispatcher
 * provider and app scope come from the authentication library's root scope. That scope must
 * already be started and must define those types before any of these objects are resolved.
 */
package com.lorvarix.usersettings.di

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.coroutines.AppCoroutineScope
import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.usersettings.SettingsConfig
import com.lorvarix.usersettings.network.SettingsAPIService
import com.lorvarix.usersettings.publicapi.DataRequestReport
import com.lorvarix.usersettings.publicapi.DataRequestReportImpl
import com.lorvarix.usersettings.publicapi.PrivacyManager
import com.lorvarix.usersettings.publicapi.PrivacyManagerImpl
import com.lorvarix.usersettings.publicapi.Settings
import com.lorvarix.usersettings.publicapi.SettingsImpl
import com.lorvarix.usersettings.publicapi.TemporaryVehicleAssignmentManager
import com.lorvarix.usersettings.publicapi.TemporaryVehicleAssignmentManagerImpl
import com.lorvarix.usersettings.repository.SettingsRepository
import com.lorvarix.usersettings.repository.SettingsRepositoryImpl
import com.lorvarix.usersettings.vehicleassignment.network.TemporaryVehicleAssignmentApiService
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

// Shared dependencies (OkHttpClient, Moshi, coroutine helpers) come from the authentication library's Koin root scope.
@OptIn(KoinInternalApi::class)
private val networkModule = module {
    // The `module {}` block runs once, when the module value is first built, so this logs at setup
    // and not on each resolution.
    Logger.v("LibInit", "UserSettings: networkModule")
    // If the authentication container lacks an OkHttpClient or Moshi, creating this single fails
    // at first resolution.
    single<Retrofit> {
        provideRetrofit(
            client = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
            moshi = AuthKoinContext.koin.scopeRegistry.rootScope.get()
        )
    }
    // There is one instance per container, shared by every repository the factories below create.
    single {
        provideApiService(get())
    }
}

@OptIn(KoinInternalApi::class)
private val settingsModule = module {
    Logger.v("LibInit", "UserSettings: networkModule")

    // This is a single, so the repository and the Settings object share one preferences instance,
    // and the master key and encrypted file are opened only once.
    single {
        provideEncryptedPreference(androidContext = androidContext())
    }

    // Each request gets a new repository. `bind` lets it resolve as the `SettingsRepository`
    // interface, which the Settings and DataRequestReport factories ask for.
    factory {
        provideSettingsRepository(apiService = get(), preferences = get())
    } bind SettingsRepository::class

    // The repository and preferences come from this container, while the dispatcher provider,
    // coroutine scope and Moshi come from the authentication root scope.
    factory {
        provideSettings(
            settingsRepository = get(),
            dispatcherProvider = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
            appCoroutineScope = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
            prefs = get(),
            moshi = AuthKoinContext.koin.scopeRegistry.rootScope.get()
        )
    } bind Settings::class

    // This is built from the same Retrofit single, so it shares the settings base URL and the HTTP
    // client.
    single {
        provideVehicleAssignmentAPIService(get())
    }

    factory {
        provideTemporaryAssignmentManager(apiService = get())
    } bind TemporaryVehicleAssignmentManager::class

    // The privacy manager is backed by the temporary vehicle assignment API service.
    factory {
        providePrivacyManager(
            apiService = get()
        )
    } bind PrivacyManager::class

    factory {
        provideDataRequestReportManager(
            settingsRepository = get(),
            dispatcherProvider = AuthKoinContext.koin.scopeRegistry.rootScope.get(),
            appCoroutineScope = AuthKoinContext.koin.scopeRegistry.rootScope.get()
        )
    } bind DataRequestReport::class
}

/**
 * Load both modules into the same Koin application, because settingsModule resolves the Retrofit
 * defined in networkModule.
 */
val modules = listOf(networkModule, settingsModule)

/**
 * The master key lives in the Android Keystore under the default alias. Preference names use
 * AES256-SIV, which is deterministic, so the same key always encrypts to the same stored name and
 * lookups work. Values use AES256-GCM. If the file name or alias changes, earlier stored settings
 * are no longer found.
 */
fun provideEncryptedPreference(androidContext: Context): SharedPreferences {
    val masterKey = MasterKey.Builder(androidContext, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    return EncryptedSharedPreferences.create(
        androidContext,
        "Encrypted_prefs",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}

fun provideRetrofit(
    client: OkHttpClient,
    moshi: Moshi,
): Retrofit {
    // The base URL is read once, when the Retrofit single is created, so later config changes do
    // not reach it. The lenient Moshi converter accepts loosely formatted JSON.
    return Retrofit.Builder()
        .baseUrl(SettingsConfig.getBaseURL())
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
        .build()
}

fun provideApiService(retrofit: Retrofit): SettingsAPIService {
    // Retrofit generates an implementation of the interface from its annotated methods.
    return retrofit.create(SettingsAPIService::class.java)
}

fun provideSettingsRepository(
    apiService: SettingsAPIService,
    preferences: SharedPreferences,
): SettingsRepositoryImpl {
    return SettingsRepositoryImpl(
        apiService = apiService,
        settingsPrefs = preferences
    )
}

fun provideSettings(
    settingsRepository: SettingsRepository,
    dispatcherProvider: CoroutineDispatcherProvider,
    appCoroutineScope: AppCoroutineScope,
    prefs: SharedPreferences,
    moshi: Moshi,
): SettingsImpl {
    return SettingsImpl(
        settingsRepository = settingsRepository,
        dispatcherProvider = dispatcherProvider,
        appCoroutineScope = appCoroutineScope,
        prefs = prefs,
        moshi = moshi
    )
}

fun provideVehicleAssignmentAPIService(retrofit: Retrofit): TemporaryVehicleAssignmentApiService {
    return retrofit.create(TemporaryVehicleAssignmentApiService::class.java)
}

fun provideTemporaryAssignmentManager(apiService: TemporaryVehicleAssignmentApiService): TemporaryVehicleAssignmentManagerImpl {
    return TemporaryVehicleAssignmentManagerImpl(assignmentApiService = apiService)
}

fun providePrivacyManager(apiService: TemporaryVehicleAssignmentApiService): PrivacyManager {
    return PrivacyManagerImpl(api = apiService)
}

fun provideDataRequestReportManager(
    settingsRepository: SettingsRepository,
    dispatcherProvider: CoroutineDispatcherProvider,
    appCoroutineScope: AppCoroutineScope,
): DataRequestReportImpl {
    return DataRequestReportImpl(settingsRepository = settingsRepository,
        dispatcherProvider = dispatcherProvider,
        appCoroutineScope = appCoroutineScope)
}
