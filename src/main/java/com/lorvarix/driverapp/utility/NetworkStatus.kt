/*
 * States a network call can report; RefreshSettingsWorker sends one by name in its failure output.
 */
package com.lorvarix.driverapp.utility

enum class NetworkStatus{
    LOADING,
    SUCCESS,
    FAILED,
    NETWORK_CONNECTION_ERROR,
    NETWORK_CONNECTION_AVAILABLE,
    NETWORK_ERROR_REFRESH_TOKEN_INVALID,
    NETWORK_SERVICE_UNAVAILABLE
}
