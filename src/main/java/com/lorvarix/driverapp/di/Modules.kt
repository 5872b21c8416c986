package com.lorvarix.driverapp.di

import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.coroutines.CoroutineDispatcherProvider
import com.lorvarix.driverapp.home.viewmodel.settings.AccountSettingsViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.DataRequestViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.DebugToolsRepository
import com.lorvarix.driverapp.home.viewmodel.settings.DebugToolsViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.SettingsViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.UIKitDemoViewModel
import com.lorvarix.driverapp.ontime.firebase.FCMTokenService
import com.lorvarix.driverapp.ontime.network.OpenIdTokenAuthApi
import com.lorvarix.driverapp.ontime.publicapi.OnTimeTokenOwner
import com.lorvarix.driverapp.ontime.repository.OnTimeRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Network components for OnTime OpenID authentication:
 * a Retrofit instance and the OpenIdTokenAuthApi.
 */
internal val openIdNetworkModule = module {
    single<Retrofit> {
        RetrofitDefinition()
    }
    single<OpenIdTokenAuthApi> {
        OpenIdTokenAuthApiDefinition()
    }
}

/**
 * OnTime (OpenID/Firebase Token) related DI components.
 * Contains OnTime token owner, repository, coroutine dispatcher provider, and FCM service.
 */
internal val openIdTokenModule = module {
    single<CoroutineDispatcherProvider> { provideCoroutineDispatcher() }
    single<FCMTokenService> { provideFCMService() }
    factory<OnTimeRepository> { provideOpenIdTokenRepository(get(), get()) }
    // Factory, so each injection builds a new owner and a new repository; only the dispatcher
    // provider, FCM service and app scope are shared between them. The app scope comes from a
    // separate Koin container, so the authentication context must be started before this is
    // resolved, or the lookup fails.
    factory<OnTimeTokenOwner> {
        provideOnTime(
            onTimeRepository = get(),
            coroutineDispatcherProvider = get(),
            // Resolved from the authentication Koin context's root scope.
            appCoroutineScope = AuthKoinContext.koin.scopeRegistry.rootScope.get()
        )
    }
}

/**
 * Settings screens' view models and the debug tools repository.
 */
internal val settingsModule = module {
    // The owning ViewModelStore keeps these instances, so a screen reuses its view model across
    // configuration changes.
    viewModel { SettingsViewModel(get(), get()) }
    viewModel { AccountSettingsViewModel(get()) }
    viewModel { DataRequestViewModel() }
    viewModel { DebugToolsViewModel(get()) }
    viewModel { UIKitDemoViewModel() }
    factory<DebugToolsRepository> { provideDebugToolsRepository() }
}
