/*
 * Defines the two duration values NEXT and TODAY.
 */
package com.lorvarix.usersettings.vehicleassignment.model

enum class Duration {
    NEXT,
    TODAY,
}
