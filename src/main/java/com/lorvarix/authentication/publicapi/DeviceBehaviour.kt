package com.lorvarix.authentication.publicapi

/**
 * Device-specific switches that change how the session is handled.
 */
interface DeviceBehaviour {
    /**
     * Whether active background tasks should be killed explicitly
     */
    var isActiveBackgroundProcessKill: Boolean
}
