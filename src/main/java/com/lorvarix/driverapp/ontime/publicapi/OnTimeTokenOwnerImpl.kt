/*
 * Implements the token contract by passing each call to OnTimeRepository. Only the fresh-token
 * request adds logic of its own. It suspends the caller and runs the repository fetch as a
 * separate coroutine in the app scope on the IO dispatcher, then resumes the caller with the
 * result. The stored-token methods call the repository directly on the caller's thread.
 */
package com.lorvarix.driverapp.ontime.publicapi

import com.lorvarix.driverapp.coroutines.CoroutineDispatcherProvider
import com.lorvarix.driverapp.ontime.model.OpenIdTokenResultDto
import com.lorvarix.driverapp.ontime.repository.OnTimeRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implementation that defers to the repository.
 */
class OnTimeTokenOwnerImpl(
    private val repository: OnTimeRepository,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val appCoroutineScope: CoroutineScope,
) : OnTimeTokenOwner {

    // The fetch runs in the app scope on the IO dispatcher, so it isn't tied to the caller's scope.
    override suspend fun requestNewOpenIdToken(): OpenIdTokenResultDto? =
        suspendCancellableCoroutine { cont ->
            appCoroutineScope.launch(dispatcherProvider.io()) {
                val token = repository.fetchLiveOpenIdToken()
                // Hands the token, null included, back to the suspended caller. If that caller was
                // already cancelled, the resume is dropped, though the fetch has still run.
                cont.resume(token)
            }
        }

    override fun getStoredOpenIdToken(): OpenIdTokenResultDto? {
        return repository.getStoredOpenIdToken()
    }

    override fun clearStoredOpenIdToken() {
        repository.clearStoredOpenIdToken()
    }

    override fun setExpiredOpenIdToken(token: String, identity: String, message: String) {
        repository.setExpiredOpenIdToken(token, identity, message)
    }
}
