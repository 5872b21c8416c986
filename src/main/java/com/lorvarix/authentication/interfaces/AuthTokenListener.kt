package com.lorvarix.authentication.interfaces

/**
 *
 * Listener for getting access token
 */
fun interface AuthTokenListener {
    /**
     * The empty default lets a lambda implement only onAccessTokenReceived.
     */
    fun onAccessTokenError() {}

    fun onAccessTokenReceived(accessToken: String)
}
