/*
 * Chainable callbacks for a TransferResultState: each runs its action only for the matching object
 * and always returns the same receiver.
 */
@file:JvmName("TransferResultStateKt")

package com.lorvarix.driverapp.ontime.model

fun TransferResultState.onSuccess(action: () -> Unit): TransferResultState {
    if (this is Success) {
        action()
    }
    return this
}

fun TransferResultState.onError(action: () -> Unit): TransferResultState {
    if (this is Error) {
        action()
    }
    return this
}
