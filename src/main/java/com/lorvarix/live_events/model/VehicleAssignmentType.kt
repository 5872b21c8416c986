/*
 * Declares three constants, TEMPORARY, DEFAULT and NONE, with no fields or behaviour attached.
 */
package com.lorvarix.live_events.model

enum class VehicleAssignmentType {
    TEMPORARY,
    DEFAULT,
    NONE
}
