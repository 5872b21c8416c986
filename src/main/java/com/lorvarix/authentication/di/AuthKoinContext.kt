/*
 * Holds a standalone Koin container for the authentication library, built lazily from the context
 * given to init. init must run before koin is first read, since the lazy builder uses appContext;
 * the getters then resolve the authentication, device behaviour and HTTP logging objects from it.
 */
package com.lorvarix.authentication.di

import android.annotation.SuppressLint
import android.content.Context
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.publicapi.AuthenticationImpl
import com.lorvarix.authentication.publicapi.DeviceBehaviourImpl
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

@SuppressLint("StaticFieldLeak")
object AuthKoinContext {

    private lateinit var appContext: Context

    /**
     * Built on first access; without a prior init, reading the lateinit appContext throws
     * UninitializedPropertyAccessException.
     */
    val koin: Koin by lazy {
        koinApplication {
            androidContext(appContext)
            androidLogger(Level.ERROR)
            modules(modules)
        }.koin
    }

    @Synchronized
    fun init(context: Context) {
        // A second call throws IllegalStateException rather than replacing the context.
        check(!::appContext.isInitialized) { "Already initialized!" }
        Logger.v(tag = "LibInit", "Authentication: init")
        // Stores the application context, not the caller's, so the singleton outlives no activity.
        appContext = context.applicationContext
    }

    internal val auth: AuthenticationImpl
        get() = getAuth()

    internal val deviceBehaviour: DeviceBehaviourImpl
        get() = getDeviceBehaviour()

    @JvmName("authImpl")
    internal fun getAuth(): AuthenticationImpl {
        return koin.get()
    }

    @JvmName("deviceBehaviourImpl")
    internal fun getDeviceBehaviour(): DeviceBehaviourImpl {
        return koin.get()
    }

    internal fun isContextInitialized(): Boolean {
        return ::appContext.isInitialized
    }

    fun getLogger(): HttpLoggingInterceptor {
        return koin.get()
    }

    fun isAuthAppContextInizialized(): Boolean {
        return ::appContext.isInitialized
    }
}
