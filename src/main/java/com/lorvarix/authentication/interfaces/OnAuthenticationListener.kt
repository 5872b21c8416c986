/*
 * Callbacks for auth outcomes; only onAuthSuccess must be implemented, so a lambda works.
 */
package com.lorvarix.authentication.interfaces

/**
 *
 * Authentication State Change Listener
 */
fun interface OnAuthenticationListener {
    fun onAuthSuccess(accessToken: String)

    fun onAuthFailure() {}

    fun onAuthConnectionError() {}
}
