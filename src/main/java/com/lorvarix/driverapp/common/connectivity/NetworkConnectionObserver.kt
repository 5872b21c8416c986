/*
 * Turns the platform's default-network callbacks into a cold Flow of connection statuses. Each
 * collection registers its own callback, which maps available, losing, lost and unavailable events
 * to the matching status. The callback is unregistered when collection ends, and repeated equal
 * statuses are dropped before they reach collectors.
 */
package com.lorvarix.driverapp.common.connectivity

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class NetworkConnectionObserver (private val context: Context) :
    ConnectionObserver {
    /**
     * Looked up once per instance from the given context.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @SuppressLint("MissingPermission")
    override fun observeConnection(): Flow<ConnectionObserver.ConnectionStatus> =
        callbackFlow {
            val callback =
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        // Because send suspends, it runs in a coroutine of the flow's producer
                        // scope instead of blocking the callback thread.
                        launch {
                            send(ConnectionObserver.ConnectionStatus.Available)
                        }
                    }

                    override fun onLosing(
                        network: Network,
                        maxMsToLive: Int,
                    ) {
                        super.onLosing(network, maxMsToLive)
                        launch {
                            send(ConnectionObserver.ConnectionStatus.Losing)
                        }
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        launch {
                            send(ConnectionObserver.ConnectionStatus.Lost)
                        }
                    }

                    override fun onUnavailable() {
                        super.onUnavailable()
                        launch {
                            send(ConnectionObserver.ConnectionStatus.Unavailable)
                        }
                    }
                }

            // Follows whichever network the system treats as default, so events describe that
            // network only.
            connectivityManager.registerDefaultNetworkCallback(callback)

            // Keeps the flow open until the collector cancels, then unregisters so the callback
            // does not outlive collection.
            awaitClose {
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }.distinctUntilChanged()
}
