package com.lorvarix.authentication.utils

import java.util.concurrent.TimeUnit

/**
 * @return seconds elapsed between the two times
 */
internal fun getInterval(previousTimeInMillis: Long, currentTimeInMillis: Long): Long {
    // Truncates toward zero, so 1999 ms gives 1 second. The result is negative if
    // previousTimeInMillis is later.
    return TimeUnit.MILLISECONDS.toSeconds(
        currentTimeInMillis - previousTimeInMillis,
    )
}
