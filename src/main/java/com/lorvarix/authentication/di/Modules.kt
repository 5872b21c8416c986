/*
 * Builds the Koin dependency graph for the authentication library. The three modules are exposed
 * through `modules` and cross-reference each other through get(). The encrypted SharedPreferences
 * singleton is shared by the repository, the authentication facade and the device-behaviour
 * object. The Retrofit and OkHttp chain turns the interceptors and Moshi into an AuthAPIService
 * that the repository consumes.
 */
package com.lorvarix.authentication.di

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.AuthenticationConfig
import com.lorvarix.authentication.coroutines.AppCoroutineScope
import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.coroutines.DispatcherProvider
import com.lorvarix.authentication.interceptors.AuthInterceptor
import com.lorvarix.authentication.interceptors.NetworkInterceptor
import com.lorvarix.authentication.network.AuthAPIService
import com.lorvarix.authentication.publicapi.Authentication
import com.lorvarix.authentication.publicapi.AuthenticationImpl
import com.lorvarix.authentication.publicapi.DeviceBehaviour
import com.lorvarix.authentication.publicapi.DeviceBehaviourImpl
import com.lorvarix.authentication.repository.AuthRepository
import com.lorvarix.authentication.repository.AuthRepositoryImpl
import com.lorvarix.authentication.viewmodel.LoginViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

private val applicationModule = module {
  // Koin runs the module lambda once, when the module is built, so this logs at declaration time
  // and not on each resolution.
  Logger.v("LibInit", "Authentication: applicationModule")
  single { provideMoshi() }
  single { AppCoroutineScope() }
  single { provideCoroutineDispatcher() }
  // A single instance means every consumer reads and writes the same encrypted file and reuses one
  // decrypted handle.
  single { provideEncryptedPreference(androidContext()) }
  single { AuthInterceptor() }
  single { NetworkInterceptor(androidContext()) }
  // The bind lets callers resolve this instance either as DeviceBehaviourImpl or through the
  // DeviceBehaviour interface.
  single { provideDeviceBehaviour(get()) } bind DeviceBehaviour::class
}

fun provideEncryptedPreference(androidContext: Context): SharedPreferences {
  // The master key lives in the Android Keystore under the library's default alias, so repeated
  // calls reuse the same key.
  val masterKey =
      MasterKey.Builder(androidContext, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
          .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
          .build()
  // Key names use deterministic AES256_SIV so lookups by name still match. Values use AES256_GCM.
  return EncryptedSharedPreferences.create(
      androidContext,
      "Encrypted_prefs",
      masterKey,
      EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
      EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
}

fun provideMoshi(): Moshi {
  // The reflective Kotlin adapter honours constructor default values and non-null property types
  // when decoding.
  return Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
}

private val loginModule = module {
  Logger.v("LibInit", "Authentication: loginModule")
  // A factory creates a fresh view model and dependencies on every resolution, unlike the
  // singletons above.
  factory { LoginViewModel(get(), get(), get()) }
  // Resolves the Retrofit singleton declared in networkModule, which works because all three
  // modules are loaded together.
  factory { provideLoginAPIService(get()) }
  factory { provideLoginRepository(get(), get()) }
}

private val networkModule = module {
  Logger.v("LibInit", "Authentication: networkModule")
  single { provideHttpLoggingInterceptor() }
  single { provideDefaultOkHttpClient(get(), get(), get()) }
  single { provideRetrofit(get(), get()) }

  // The five get() calls resolve Context, a freshly built AuthRepository, the dispatcher provider,
  // the app scope and the shared preferences.
  single { provideLoginAuth(get(), get(), get(), get(), get()) } bind
      Authentication::class
}

// Declared after the modules so they are initialized before being listed
val modules = listOf(applicationModule, loginModule, networkModule)

fun provideCoroutineDispatcher(): CoroutineDispatcherProvider {
  return DispatcherProvider()
}

fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
  // Level NONE keeps the interceptor in the chain but makes it log nothing.
  return HttpLoggingInterceptor().apply { this.level = HttpLoggingInterceptor.Level.NONE }
}

internal fun provideDefaultOkHttpClient(
    loggingInterceptor: HttpLoggingInterceptor,
    authInterceptor: AuthInterceptor,
    networkInterceptor: NetworkInterceptor
): OkHttpClient {
  // Application interceptors run in the order added, so logging sees each request after the auth
  // and network interceptors have changed it.
  return OkHttpClient.Builder()
      .addInterceptor(authInterceptor)
      .addInterceptor(networkInterceptor)
      .addInterceptor(loggingInterceptor)
      .readTimeout(30, TimeUnit.SECONDS)
      .build()
}

fun provideRetrofit(client: OkHttpClient, moshi: Moshi): Retrofit {
  return Retrofit.Builder()
      .baseUrl(AuthenticationConfig.baseURL)
      .client(client)
      .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
      .build()
}

internal fun provideLoginAPIService(retrofitLogin: Retrofit): AuthAPIService =
    retrofitLogin.create(AuthAPIService::class.java)

internal fun provideLoginRepository(
    authAPIService: AuthAPIService,
    prefs: SharedPreferences
): AuthRepository {
  return AuthRepositoryImpl(authAPIService, prefs)
}

internal fun provideLoginAuth(
    context: Context,
    authRepository: AuthRepository,
    dispatcherProvider: CoroutineDispatcherProvider,
    appCoroutineScope: AppCoroutineScope,
    prefs: SharedPreferences
): AuthenticationImpl {
  return AuthenticationImpl(context, authRepository, dispatcherProvider, appCoroutineScope, prefs)
}

internal fun provideDeviceBehaviour(prefs: SharedPreferences): DeviceBehaviourImpl {
  return DeviceBehaviourImpl(prefs)
}
