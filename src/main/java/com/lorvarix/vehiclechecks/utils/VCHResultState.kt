package com.lorvarix.vehiclechecks.utils

/**
 * A generic class that holds a data or error message
 *
 */
sealed class VCHResultState<out T>

fun <T> VCHResultState<T>.onSuccess(action: (T) -> Unit): VCHResultState<T> {
    if (this is Success) {
        // Unchecked cast, so null data from Success() reaches action as is.
        action(this.data as T)
    }
    /**
     * Returning this lets onError be chained after it.
     */
    return this
}

/**
 * Returns Unit, so it must come last in a chain.
 */
fun <T> VCHResultState<T>.onError(action: (String) -> Unit) {
    if (this is Error) {
        action(this.error)
    }
}
