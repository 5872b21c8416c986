/*
 * Carries the fields of a manually entered journey expense, with amendedExpenseFlag defaulting to
 * true when not given.
 */
package com.lorvarix.driverapp.businessmileage.model

data class ManualJourneyExpenseRequest(
    val startDate: String,
    val startAddressText: String,
    val endAddressText: String,
    val classification: String,
    val distanceClaimed: Double,
    val purposeOfTrip: String,
    val reasonForClaim: String,
    val notes: String,
    val amendedExpenseFlag: Boolean = true
) {
    /**
     * Writes every property in declaration order, single-quoting the text fields and leaving
     * distanceClaimed and amendedExpenseFlag unquoted.
     */
    override fun toString(): String {
        return "ManualJourneyExpenseRequest(startDate='$startDate', startAddressText='$startAddressText', " +
            "endAddressText='$endAddressText', classification='$classification', " +
            "distanceClaimed=$distanceClaimed, purposeOfTrip='$purposeOfTrip', reasonForClaim='$reasonForClaim', " +
            "notes='$notes', amendedExpenseFlag=$amendedExpenseFlag)"
    }
}
