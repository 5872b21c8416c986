package com.lorvarix.authentication.model

/**
 * Success state of AuthResultState; its data is null when it is omitted.
 */
data class Success<out T>(val data: T? = null) : AuthResultState<T>()
