package com.lorvarix.driverapp.ontime.model

/**
 * Sealed, so onSuccess and onError test against a closed set of states.
 */
sealed class TransferResultState

/** The transfer completed. */
object Success : TransferResultState()

/** The transfer failed. */
object Error : TransferResultState()
