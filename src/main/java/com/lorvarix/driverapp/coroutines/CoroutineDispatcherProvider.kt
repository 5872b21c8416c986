package com.lorvarix.driverapp.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Contract for providing coroutine dispatchers, defaulting to the standard [Dispatchers].
 */
interface CoroutineDispatcherProvider {
    /**
     * Each dispatcher can be overridden separately; those not overridden keep these Dispatchers
     * defaults.
     */
    fun main() : CoroutineDispatcher = Dispatchers.Main
    fun unconfined() : CoroutineDispatcher = Dispatchers.Unconfined
    fun default_()  : CoroutineDispatcher = Dispatchers.Default
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
