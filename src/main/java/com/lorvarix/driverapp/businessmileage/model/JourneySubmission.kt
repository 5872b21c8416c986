/*
 * Defines six fixed journey constants, covering submission states and the personal and business
 * categories.
 */
package com.lorvarix.driverapp.businessmileage.model

enum class JourneySubmission {
    SUBMITTED,
    UNSUBMITTED,
    APPROVED,
    SAVED,
    PERSONAL,
    BUSINESS,
}
