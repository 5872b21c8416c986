/*
 * Declares a one-method contract that streams network connection status as a Flow of four states.
 */
package com.lorvarix.driverapp.common.connectivity

import kotlinx.coroutines.flow.Flow

fun interface ConnectionObserver {
    fun observeConnection(): Flow<ConnectionStatus>

    enum class ConnectionStatus {
        Available,
        Unavailable,
        Losing,
        Lost
    }
}
