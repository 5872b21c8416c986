/*
 * Maps a manual journey response onto the JourneyExpense database entity, filling absent values
 * from the person's settings or from empty defaults.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.usersettings.model.PersonSettingsDTO

/**
 * startDate fills both start and end time, and distanceClaimed fills both distance fields.
 * Currency falls back from the response to settings to an empty string. Rate has no last fallback,
 * so a null rate with null settings stays null.
 */
fun ManualJourneyExpenseResponse.convertToJourneyExpense(settings: PersonSettingsDTO?) = JourneyExpense(
    id = id,
    startAddress = startAddressText,
    startTime = startDate,
    endAddress = endAddressText,
    endTime = startDate,
    amendedStartAddressText = startAddressText,
    amendedDistanceKms = distanceClaimed,
    amendedEndAddressText = endAddressText,
    amendedExpenseFlag = true,
    amendedReason = reasonForClaim,
    classification = classification,
    distanceKms = distanceClaimed,
    purposeOfTrip = purposeOfTrip,
    notes = notes ?: "",
    state = state ?: "",
    submittedCurrencyCode = submittedCurrencyCode ?: settings?.currency ?: "",
    submittedRate = submittedRate ?: settings?.mileageRate,
)
