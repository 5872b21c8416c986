/*
 * Contract for fetching a fresh OpenID token through a suspend call, and for reading, clearing or
 * marking expired the token kept locally.
 */
package com.lorvarix.driverapp.ontime.publicapi

import com.lorvarix.driverapp.ontime.model.OpenIdTokenResultDto

/**
 * Provides OnTime OpenID token retrieval and storage.
 */
interface OnTimeTokenOwner {
    suspend fun requestNewOpenIdToken(): OpenIdTokenResultDto?
    fun getStoredOpenIdToken(): OpenIdTokenResultDto?
    fun clearStoredOpenIdToken()
    fun setExpiredOpenIdToken(token: String, identity: String, message: String)
}
