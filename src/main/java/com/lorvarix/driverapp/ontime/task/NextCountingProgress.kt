/*
 * Computes a progress fraction from the shared counters, reading them fresh on each call, plus a
 * fixed offset.
 */
package com.lorvarix.driverapp.ontime.task

import androidx.compose.runtime.MutableState

internal class NextCountingProgress(
    private val progressCount: MutableState<Int>,
    private val totalCount: MutableState<Int>,
    private val progressOffset: Float
) : () -> Float {
    /**
     * 1f forces float division: 2 of 5 with offset 0.1 gives 0.5, and a total of 0 gives Infinity
     * or NaN rather than throwing.
     */
    override fun invoke(): Float =
        ((1f * progressCount.value) / totalCount.value) + progressOffset
}
