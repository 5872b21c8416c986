package com.lorvarix.authentication.model

/**
 * A failed result carrying the error text; as AuthResultState<Nothing> it fits any result type.
 */
data class Error(val error: String) : AuthResultState<Nothing>()
