/*
 * Holds one manually entered journey expense as flat text and numbers: addresses, one start date,
 * claimed distance and claim reasons. State, currency code and rate may be null, and notes
 * defaults to an empty string but also accepts null.
 */
package com.lorvarix.driverapp.businessmileage.model

data class ManualJourneyExpenseResponse(
    val id: String,
    val startDate: String,
    val startAddressText: String,
    val endAddressText: String,
    val classification: String,
    val distanceClaimed: Double,
    val purposeOfTrip: String,
    val reasonForClaim: String,
    val notes: String? = "",
    val personId: String,
    val state: String?,
    val submittedCurrencyCode: String?,
    val submittedRate: Double?
) {
    /**
     * String fields are printed inside quotes, while the nullable ones (notes, state, currency
     * code, rate) are not, so a null shows as the bare word null.
     */
    override fun toString(): String =
        "ManualJourneyExpenseResponse(id='$id', startDate='$startDate', startAddressText='$startAddressText', " +
            "endAddressText='$endAddressText', classification='$classification', " +
            "distanceClaimed=$distanceClaimed, purposeOfTrip='$purposeOfTrip', reasonForClaim='$reasonForClaim', " +
            "notes=$notes, personId='$personId', state=$state, submittedCurrencyCode=$submittedCurrencyCode, " +
            "submittedRate=$submittedRate)"
}
