/*
 * Keeps the application context and builds a private Koin container from it on first use, so init
 * must run before koin or component() is touched.
 */
package com.lorvarix.live_events.di

import android.content.Context
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.live_events.publicapi.LiveEvents
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

object LiveEventsLib {

    internal lateinit var appContext: Context

    /**
     * Because this is lazy, reading it before init fails on the uninitialized appContext.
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
        // A second call to init throws IllegalStateException.
        check(!::appContext.isInitialized) { "Already Initialized" }
        Logger.v("LibInit", "LiveEvents: init")
        appContext = context.applicationContext
    }

    fun component() = koin.get<LiveEvents>()

    internal fun isContextInitialized() = ::appContext.isInitialized

    fun isLiveEventsLibraryInitialized() = isContextInitialized()
}
