/*
 * Keeps a separate Espresso counter for vehicle work, idle only at count zero; decrementing below
 * zero makes the library throw.
 */
package com.lorvarix.driverapp.utility.test_idle

import androidx.test.espresso.IdlingResource
import androidx.test.espresso.idling.CountingIdlingResource

object VehiclesIdlingResource {
    private const val RESOURCE = "VEHICLES"

    private val countingIdlingResource = CountingIdlingResource(RESOURCE)

    val idlingResource: IdlingResource
        get() = countingIdlingResource

    fun increment() {
        countingIdlingResource.increment()
    }

    fun decrement() {
        countingIdlingResource.decrement()
    }
}
