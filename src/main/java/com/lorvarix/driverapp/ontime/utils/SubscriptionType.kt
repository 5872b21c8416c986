/*
 * Names eight job change kinds: created, reassigned, deleted and updated, each for drivers and for
 * vehicles.
 */
package com.lorvarix.driverapp.ontime.utils

enum class SubscriptionType {
    driverJobCreated,
    driverJobReassigned,
    driverJobDeleted,
    driverJobUpdated,
    vehicleJobCreated,
    vehicleJobReassigned,
    vehicleJobDeleted,
    vehicleJobUpdated
}
