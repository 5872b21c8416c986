package com.lorvarix.driverapp.ontime.interfaces

/**
 * Raised when a mutation is queued to run once back online.
 */
interface OnTimeOfflineMutationEventListener {
    /**
     * onMutationScheduledInOffline
     *
     * Offline mutation is scheduled that should be performed when online
     */
    fun onMutationScheduledInOffline()
}
