/*
 * Chainable callbacks: onSuccess runs on Success and returns the state, so onError can follow;
 * onError ends the chain.
 */
@file:JvmName("AuthResultStateKt")

package com.lorvarix.authentication.model

/**
 * Extension on AuthResultState Object
 */
fun <T> AuthResultState<T>.onSuccess(
    action: (value: T) -> Unit
): AuthResultState<T> {
    if (this is AuthResultState.Success) action(data)
    return this
}

fun <T> AuthResultState<T>.onError(
    action: (value: String) -> Unit
) {
    if (this is AuthResultState.Error) action(error)
}
