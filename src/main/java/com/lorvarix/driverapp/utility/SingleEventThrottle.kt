/*
 * Contract for running an event action through a throttle; the empty companion lets extensions be
 * called on the type name.
 */
package com.lorvarix.driverapp.utility

interface SingleEventThrottle {
    fun processEvent(event: () -> Unit)

    companion object
}
