/*
 * Declares the suspend operations of the token repository: login, logout, token refresh and a
 * shared token request. Each operation wraps its response in an AuthResultState.
 */
package com.lorvarix.authentication.repository

import com.lorvarix.authentication.model.AuthRequestData
import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.AuthorizationResponseDTO
import com.lorvarix.authentication.model.InvalidateTokenResponseDTO

internal interface AuthRepository {
    suspend fun login(authRequestData: AuthRequestData): AuthResultState<AuthorizationResponseDTO>
    suspend fun logout(): AuthResultState<InvalidateTokenResponseDTO>
    suspend fun refreshToken(): AuthResultState<AuthorizationResponseDTO>
    /**
     * The shown implementation dereferences the argument with !!, so callers must pass a non-null
     * request.
     */
    suspend fun getAuthToken(authRequestData: AuthRequestData?): AuthResultState<AuthorizationResponseDTO>
}
