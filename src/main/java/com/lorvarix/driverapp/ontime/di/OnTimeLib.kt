/*
 * Builds a private Koin container for the OnTime library from the OpenID network and token modules
 * the first time koin is read, and resolves the token owner from its root scope. init must run
 * once before koin or onTimeTokenOwnerImp is used, because the lazy builder reads appContext.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.di

import android.content.Context
import com.lorvarix.driverapp.di.openIdNetworkModule
import com.lorvarix.driverapp.di.openIdTokenModule
import com.lorvarix.driverapp.ontime.publicapi.OnTimeTokenOwner
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

object OnTimeLib {

    private lateinit var appContext: Context

    val koin: Koin by lazy {
        koinApplication {
            androidContext(appContext)
            androidLogger(Level.ERROR)
            modules(listOf(openIdNetworkModule, openIdTokenModule))
        }.koin
    }

    @Synchronized
    fun init(context: Context) {

        // A second init call throws IllegalStateException instead of replacing the stored context.
        check(!isContextInitialized()) { "Already Initialized" }
        this.appContext = context.applicationContext
    }

    internal fun isContextInitialized(): Boolean {
        return this::appContext.isInitialized
    }


    val onTimeTokenOwnerImp: OnTimeTokenOwner
        get() = koin.scopeRegistry.rootScope.get<OnTimeTokenOwner>()


}
