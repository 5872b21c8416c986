/*
 * Gets, stores and invalidates access tokens through AuthAPIService and keeps the results in the
 * injected SharedPreferences. login forwards its request to getAuthToken, and refreshToken builds
 * its request and sends it the same way. getAuthToken runs the call through the inherited execute
 * helper. On Success it sets the formatted token on getAuth() and saves the token fields and a
 * computed session expiry. refreshToken relies on the refresh token saved by an earlier successful
 * getAuthToken call, and logout sends the saved access token for invalidation.
 */
package com.lorvarix.authentication.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.AuthCurrentCredentials
import com.lorvarix.authentication.AuthenticationConfig
import com.lorvarix.authentication.model.AuthInvalidateData
import com.lorvarix.authentication.model.AuthRequestData
import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.AuthorizationResponseDTO
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.GrantType
import com.lorvarix.authentication.model.InvalidateTokenResponseDTO
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.network.AuthAPIService
import com.lorvarix.authentication.utils.AuthConst
import java.util.Calendar

internal class AuthRepositoryImpl(
    private val authAPIService: AuthAPIService,
    private val prefs: SharedPreferences,
) : AuthServices(), AuthRepository {

    /**
     * These two overrides hand the constructor dependencies to the AuthServices base class.
     */
    override fun getAuthAPIService(): AuthAPIService {
        return authAPIService
    }

    override fun getPrefs(): SharedPreferences {
        return prefs
    }

    override suspend fun login(authRequestData: AuthRequestData): AuthResultState<AuthorizationResponseDTO> {
        return getAuthToken(authRequestData)
    }

    override suspend fun refreshToken(): AuthResultState<AuthorizationResponseDTO> {
        Logger.v(AuthConst.APP_NAME_TAG, "AuthRepositoryImpl: refreshToken()")
        // When no refresh token has been saved, getString returns an empty string, and the request
        // is still sent with it.
        val refreshToken = prefs.getString(AuthConst.REFRESH_TOKEN, "")
        return getAuthToken(
            AuthRequestData(
                clientId = AuthenticationConfig.clientId,
                accessType = GrantType.REFRESH_TOKEN.toString(),
                codeVerifier = AuthCurrentCredentials.codeVerifier,
                refreshToken = refreshToken,
            ),
        )
    }

    override suspend fun getAuthToken(authRequestData: AuthRequestData?): AuthResultState<AuthorizationResponseDTO> {
        Logger.v(AuthConst.APP_NAME_TAG, "AuthRepositoryImpl: getAuthToken()")
        return when (val authAccessTokenDto = execute { getAuthAPIService().getAccessToken(authRequestData!!) }) {
            is Success -> {
                // The first letter of the token type is uppercased and joined to the access token.
                // For example, tokenType "bearer" and accessToken "abc" give "Bearer abc".
                getAuth().token = "${
                authAccessTokenDto.data?.tokenType!!.replaceFirstChar {
                    it.uppercaseChar()
                }
                } ${authAccessTokenDto.data!!.accessToken}"
                // Token status and expire checking time.
                val currentTime = System.currentTimeMillis()
                // commit = true writes synchronously, so the new refresh token is stored before
                // this call returns its result.
                prefs.edit(commit = true) {
                    putString(AuthConst.TOKEN, authAccessTokenDto.data.accessToken)
                    putString(AuthConst.REFRESH_TOKEN, authAccessTokenDto.data.refreshToken)
                    putString(AuthConst.TOKEN_TYPE, authAccessTokenDto.data.tokenType)
                    putInt(AuthConst.TOKEN_EXPIRES_IN, authAccessTokenDto.data.expiresIn!!)
                    putLong(AuthConst.CACHE_TIME, currentTime)
                    // Example: currentTime 1,000,000 ms and expiresIn 3600 give a stored session
                    // expiry of 4,600,000 ms.
                    putLong(AuthConst.USER_SESSION, getSessionExpiry(currentTime, authAccessTokenDto.data.expiresIn))
                }
                authAccessTokenDto
            }
            is Error -> {
                // The message is rewrapped in a new Error so the failure fits the
                // AuthorizationResponseDTO result type.
                Error(authAccessTokenDto.error)
            }
            else -> {
                // Any other AuthResultState subtype is reported with this fixed message.
                Error("Token Error")
            }
        }
    }

    /**
     * Adds tokenExpiresIn seconds to the cache time with Calendar and returns the result in epoch
     * milliseconds.
     */
    private fun getSessionExpiry(cacheTime: Long, tokenExpiresIn: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = cacheTime
        calendar.add(Calendar.SECOND, tokenExpiresIn)
        return calendar.timeInMillis
    }

    override suspend fun logout(): AuthResultState<InvalidateTokenResponseDTO> {
        Logger.d(AuthConst.APP_NAME_TAG, "AuthRepositoryImpl: logout")
        // A missing or null saved token becomes an empty string before the invalidation request is
        // built.
        val accessToken = prefs.getString(AuthConst.TOKEN, "") ?: ""
        val authInvalidateData = AuthInvalidateData(
            AuthenticationConfig.clientId,
            accessToken,
        )
        // The execute result is returned unchanged, and the saved token values stay in prefs.
        return execute { getAuthAPIService().invalidateToken(authInvalidateData) }
    }
}
