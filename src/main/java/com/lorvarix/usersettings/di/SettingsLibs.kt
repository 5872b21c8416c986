/*
 * Owns the library's isolated Koin container and hands out its public services. init must run once
 * with a Context before any accessor, because the lazy koin reads appContext when it is first
 * built. Each accessor then fetches its implementation from that one container.
 */
package com.lorvarix.usersettings.di

import android.content.Context
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.usersettings.publicapi.DataRequestReportImpl
import com.lorvarix.usersettings.publicapi.PrivacyManager
import com.lorvarix.usersettings.publicapi.SettingsImpl
import com.lorvarix.usersettings.publicapi.TemporaryVehicleAssignmentManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

object SettingsLibs {

    internal lateinit var appContext: Context

    /**
     * Built on first access only; touching it before init throws because appContext is still
     * unset.
     */
    val koin: Koin by lazy {
        koinApplication {
            androidContext(appContext)
            androidLogger(Level.ERROR)
            modules(com.lorvarix.usersettings.di.modules)
        }.koin
    }

    @Synchronized
    fun init(context: Context) {
        // A second call fails with IllegalStateException, so the Context cannot be swapped under
        // an already built container.
        check(!::appContext.isInitialized){"Already Initialized"}
        Logger.v("LibInit", "UserSettings: init")
        // The application Context is kept, so the container does not hold on to the caller's
        // Activity or Service.
        appContext = context.applicationContext
    }

    fun settings(): SettingsImpl = koin.get()


    /**
     * Returns the temporary assignment service implementation to use to vehicles.
     *
     * @return [TemporaryVehicleAssignmentManagerImpl]
     */
    fun assignments(): TemporaryVehicleAssignmentManagerImpl = koin.get()

    /**
     * Returns the privacy manager implementation
     *
     * @return [PrivacyManager]
     */
    fun privacy(): PrivacyManager = koin.get()

    /**
     * Returns the data  request report service implementation
     *
     *
     * @return [DataRequestReportImpl]
     */
    fun dataRequest(): DataRequestReportImpl = koin.get()

    internal val isContextInitialized: Boolean
        get() = ::appContext.isInitialized

    fun isSettingsLibContextInitialized(): Boolean {
        return isContextInitialized
    }
}
