/*
 * Closed set of tracking events: privacy turned on or off, and assignment updated or removed;
 * activation and update carry a Duration.
 */
package com.lorvarix.driverapp.common.tracking

import com.lorvarix.usersettings.vehicleassignment.model.Duration

sealed class TrackingActions {
    data class PrivacyActivated(val duration: Duration) : TrackingActions()
    object PrivacyDeActivated : TrackingActions()
    data class AssignmentUpdated(val duration: Duration) : TrackingActions()
    object AssignmentRemoved : TrackingActions()
}
