/*
 * Two-state connectivity value. Because the class is sealed, when-expressions over it can be
 * exhaustive.
 */
package com.lorvarix.driverapp.utility

sealed class ConnectionState {
    data object Available : ConnectionState()
    data object Unavailable : ConnectionState()
}
