package com.lorvarix.authentication.model

/**
 *
 * A generic class that holds auth response states
 */
sealed class AuthResultState<out T> {
    data class Success<T>(val data: T) : AuthResultState<T>()
    /**
     * Being AuthResultState<Nothing>, Error fits any AuthResultState<T> through the out variance.
     */
    data class Error(val error: String) : AuthResultState<Nothing>()
}
