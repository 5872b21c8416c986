package com.lorvarix.driverapp.database.entity

import com.lorvarix.driverapp.businessmileage.model.JourneyExpenseRequest
import com.lorvarix.driverapp.businessmileage.model.ManualJourneyExpenseResponse

/**
 * Sends only the trip id (as tripId), classification, notes, purpose and last-modified time.
 */
fun JourneyExpense.toJourneyExpenseRequest() =
    JourneyExpenseRequest(
        tripId = id,
        classification = classification,
        lastModifiedTime = lastModifiedTime,
        notes = notes,
        purpose = purposeOfTrip
    )

/**
 * Carries the amended addresses and reason and the submitted currency and rate; personId becomes
 * userId.
 */
fun JourneyExpense.toManualJourneyExpenseRequest(personId: String) =
    ManualJourneyExpenseResponse(
        id = id,
        startTime = this.startTime,
        startAddress = amendedStartAddressText,
        endAddress = amendedEndAddressText,
        classification = classification,
        distance = distanceKms,
        purpose = purposeOfTrip,
        reason = amendedReason,
        notes = notes,
        userId = personId,
        state = state,
        currency = submittedCurrencyCode,
        totalAllowance = submittedRate
    )
