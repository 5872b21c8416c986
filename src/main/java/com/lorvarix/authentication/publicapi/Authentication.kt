package com.lorvarix.authentication.publicapi

import android.content.Context

/**
 * Entry point for login, session state, token access, token invalidation and refresh.
 */
interface Authentication {

    /**
     * Begin login session.
     */
    fun beginLoginSession(clientContext: Context)

    /**
     * Checks if current user's session is active.
     */
    fun isSessionActive() : Boolean

    /**
     * @return
     * - True if the user session has been invalidated locally, i.e after performing a FORCED logout.
     * - False otherwise.
     */
    fun hasUserLoggedOut(): Boolean

    /**
     * Invalidate entire authentication session.
     */
    fun invalidateAuthSession()

    /**
     * Logout the current user; online defaults to false.
     */
    suspend fun logout(online: Boolean = false)

    /**
     * Returns the current cws auth token
     */
    fun getCwsAuthToken(): String?

    /**
     * Returns the current cws refresh token
     */
    fun getRefreshToken(): String?

    /**
     * Invalidate CWS Auth token
     */
    fun invalidateCwsAuthToken()

    /**
     * Invalidate CWS refresh token
     */
    fun invalidateCwsRefreshToken()

    /**
     * Invalidate OpenId Id token
     */
    fun invalidateOpenIdToken()

    /**
     * Refresh CWS auth token, blocking variant
     */
    fun refreshCwsAuthTokenBlocking(refreshTokenListener: RefreshTokenListener)

    /**
     * Refresh CWS auth token
     */
    fun refreshCwsAuthToken(refreshTokenListener: RefreshTokenListener)
}
