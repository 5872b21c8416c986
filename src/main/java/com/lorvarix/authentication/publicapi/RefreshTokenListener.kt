package com.lorvarix.authentication.publicapi

/**
 * Exactly one of these is expected per refresh; a successful result may still carry a null token.
 */
interface RefreshTokenListener {

    /**
     * Handler for refresh CWS auth token success
     */
    fun onRefreshTokenReceived(authToken: String?)

    /**
     * Handler for refresh CWS auth token failure
     */
    fun onRefreshTokenError()
}
