package com.lorvarix.driverapp.utility.test_idle

import androidx.test.espresso.IdlingResource

/**
 * One counter for the whole app. Every increment must be matched by a decrement.
 */
object EspressoIdlingResource {
    private const val RESOURCE = "GLOBAL"

    private val countingIdlingResource = SimpleCountingIdlingResource(RESOURCE)

    val idlingResource: IdlingResource
        get() = countingIdlingResource

    fun increment() {
        countingIdlingResource.increment()
    }

    fun decrement() {
        countingIdlingResource.decrement()
    }
}
