/*
 * Runs an event only when at least three seconds have passed since the previous run ended,
 * measured with a monotonic clock mark.
 */
package com.lorvarix.driverapp.utility

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource

internal class SingleEventThrottleImpl : SingleEventThrottle {
    private var lastEventTime: TimeMark? = null

    override fun processEvent(event: () -> Unit) {
        // With no earlier mark, the elvis yields 0, which is not below 0, so the first event
        // always runs.
        if (lastEventTime?.elapsedNow()
            ?.compareTo(3_000.milliseconds)
        ?: 0 < 0) {
            return
        }

        event()

        // The mark is set after event() returns, so the window counts from the end of the last
        // run, and an event that throws does not start a window.
        lastEventTime = TimeSource.Monotonic.markNow()
    }
}
