/*
 * Holds the library's own Koin container and hands out the VehicleChecks, VehicleDefects and
 * VehicleCheckListTemplate services from its root scope. The host calls init once with a Context,
 * and the container is then built lazily on the first use of koin.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.vehiclechecks.di

import android.content.Context
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.vehiclechecks.publicapi.VehicleCheckListTemplate
import com.lorvarix.vehiclechecks.publicapi.VehicleChecks
import com.lorvarix.vehiclechecks.publicapi.VehicleDefects
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

object VehicleChecksLib {

    @Synchronized
    fun init(context: Context) {
        // A second init throws IllegalStateException, and only the application context is kept,
        // not the Context passed in.
        check(appContext == null) { "Already Initialized" }

        Logger.v("LibInit", "VehicleChecks: init")
        appContext = context.applicationContext
    }

    /**
     * VehicleChecks interface
     */

    fun vehicleChecks(): VehicleChecks =
        koin.scopeRegistry.rootScope.get()

    fun vehicleDefects(): VehicleDefects =
        koin.scopeRegistry.rootScope.get()

    fun vehicleCheckList(): VehicleCheckListTemplate =
        koin.scopeRegistry.rootScope.get()


    /**
     * Internal
     */

    internal var appContext: Context? = null
    internal val isContextInitialized: Boolean
        get() = this.appContext != null



    /**
     * Built once on first access and reads appContext only at that moment, so init must run before
     * any service lookup or the container never gets an Android context.
     */
    val koin: Koin by lazy {
        koinApplication {
            appContext?.let {
                androidContext(it)
            }
            androidLogger(level = Level.ERROR)
            modules(modules)
        }.koin
    }

    fun isVehicleChecksLibInitialized(): Boolean {
        return isContextInitialized
    }


}
