/*
 * Blocks the calling thread until it can say whether the auth session is usable, returning true
 * when the session is already active or a token refresh succeeds. It gets the authentication
 * component from the auth Koin context, and asks for a refresh only when the session is inactive
 * and the device is online. A single-count latch ties the callbacks to the caller: each shown path
 * counts it down once, and the caller waits on it before reading the shared isValid flag.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.utility

import android.content.Context

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.publicapi.AuthenticationImpl
import com.lorvarix.authentication.publicapi.RefreshTokenListener
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel

import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.runBlocking

import org.koin.java.KoinJavaComponent

/**
 * Blocks until the auth session is known to be valid, refreshing the tokens when needed.
 */
fun checkValidAuthBackground(context: Context): Boolean {

    Logger.v(TAG, "checkValidAuthBackground: checking......................")
    var isValid = false

    // Count of one, so the first countDown on any path releases the await.
    val authHandled = CountDownLatch(1)

    val auth: AuthenticationImpl = try {
        AuthKoinContext.getAuth()
    } catch (e: Exception) {
        Logger.e(TAG, "checkValidAuthBackground: unable to get AuthKoinContext.getAuth()")

        authHandled.countDown()
        // If the auth component cannot be obtained, the check reports the session as not valid
        // without waiting.
        return false
    }

    // An active session needs no network work and counts as valid at once.
    if (!auth.isSessionActive()) {
        Logger.i(TAG, "checkValidAuthBackground: session is not active")

        if (isOnline(context)) {
            isValid = false

            auth.refreshCwsAuthTokenBlocking(object : RefreshTokenListener {
                override fun onRefreshTokenError() {
                    Logger.w(TAG, "checkValidAuthBackground: onRefreshTokenError")
                    authHandled.countDown()
                }

                // A received token marks the session valid before the OnTimeViewModel follow-up
                // runs, so a failure to get that view model is only logged and does not change the
                // result.
                override fun onRefreshTokenReceived(authToken: String?) {
                    Logger.i(TAG, "checkValidAuthBackground: onRefreshTokenReceived")

                    isValid = true
                    // The latch is counted down inside this block, after the OpenID token refresh
                    // and client deletion, so the caller does not resume until those have run.
                    runBlocking {
                        if (isOnline(context)) {
                            try {
                                val viewModel = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<OnTimeViewModel>()
                                viewModel.refreshOpenIdTokenBlocking()
                                viewModel.deleteClientAfterTokensRefreshedBlocking()
                            } catch (e: Exception) {
                                Logger.e(TAG, "checkValidAuthBackground: unable to get OnTimeViewModel from Koin")
                            }
                        }
                        authHandled.countDown()
                    }
                }
            })


        } else {
            Logger.v(TAG, "checkValidAuthBackground: Offline so not trying to refresh tokens...")

            authHandled.countDown()
        }
    } else {
        isValid = true
        authHandled.countDown()
    }

    Logger.v(TAG, "checkValidAuthBackground: Awaiting...")

    // Offline or failed refresh leaves isValid false, so the caller gets false.
    authHandled.await()

    Logger.v(TAG, "checkValidAuthBackground: Returning to caller...")

    return isValid
}

private const val TAG = "Refresh"
