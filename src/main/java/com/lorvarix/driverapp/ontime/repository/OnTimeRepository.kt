/*
 * Declares how the OpenID token result is fetched live, read from local storage, cleared, or set
 * directly.
 */
package com.lorvarix.driverapp.ontime.repository

import com.lorvarix.driverapp.ontime.model.OpenIdTokenResultDto

interface OnTimeRepository {
    suspend fun fetchLiveOpenIdToken(): OpenIdTokenResultDto?
    fun getStoredOpenIdToken(): OpenIdTokenResultDto?
    fun clearStoredOpenIdToken()
    fun setExpiredOpenIdToken(token: String, identity: String, message: String)

}
