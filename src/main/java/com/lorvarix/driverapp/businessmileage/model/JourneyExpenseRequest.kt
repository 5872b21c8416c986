/*
 * Holds one journey expense request as an immutable value; only id, classification and date must
 * be supplied.
 */
package com.lorvarix.driverapp.businessmileage.model

/**
 * Every other property defaults to null except updateAmendedExpense, a non-null Boolean that
 * defaults to true.
 */
data class JourneyExpenseRequest(
    val id: String,
    val state: String? = null,
    val classification: String,
    val date: String,
    val notes: String? = null,
    val purposeOfTrip: String? = null,
    val amendedDistanceKms: Double? = null,
    val updatedAmendedDistanceKms: Boolean? = null,
    val updatedAmendedExpense: Boolean? = null,
    val amendedReason: String? = null,
    val amendedStartCoordinateDTO: AmendedStartCoordinateDTO? = null,
    val amendedEndCoordinateDTO: AmendedEndCoordinateDTO? = null,
    val amendedStartAddress: String? = null,
    val amendedEndAddress: String? = null,
    val updateAmendedExpense: Boolean = true,
)
