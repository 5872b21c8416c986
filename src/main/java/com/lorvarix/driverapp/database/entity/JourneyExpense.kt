/*
 * Holds one journey's recorded and amended trip details and turns them into the two request shapes
 * sent for it. A caller builds or copies a JourneyExpense, may edit its classification, notes or
 * purpose, and then calls one of the mappers. The plain request sends only the classification
 * fields, while the manual request also takes the start time as its start date and distanceKms as
 * the claimed distance. Neither mapper changes the instance.
 */
package com.lorvarix.driverapp.database.entity

import com.lorvarix.driverapp.businessmileage.model.AmendedEndCoordinateDTO
import com.lorvarix.driverapp.businessmileage.model.AmendedStartCoordinateDTO
import com.lorvarix.driverapp.businessmileage.model.EndCoordinateDTO
import com.lorvarix.driverapp.businessmileage.model.JourneyExpenseRequest
import com.lorvarix.driverapp.businessmileage.model.ManualJourneyExpenseResponse
import com.lorvarix.driverapp.businessmileage.model.StartCoordinateDTO

/**
 * Every field but submittedRate has a default, so each construction must pass submittedRate, which
 * may be null and goes into the manual request unchanged. classification, notes and purposeOfTrip
 * are the only var fields, and both mappers read them at call time, so edits made before mapping
 * are what gets sent. The odometer readings, coordinates, amendedDistanceKms, isPrivate and
 * pendingUpdate go into neither request.
 */
data class JourneyExpense(
    val id: String = "",
    val assetName: String = "",
    val assetRegistration: String = "",
    val startAddress: String = "",
    val startCoordinate: StartCoordinateDTO = StartCoordinateDTO(),
    val startOdometer: Double = 0.0,
    val startTime: String = "",
    val endAddress: String = "",
    val endCoordinate: EndCoordinateDTO = EndCoordinateDTO(),
    val endOdometer: Double = 0.0,
    val endTime: String = "",
    val amendedStartAddressText: String = "",
    val amendedStartCoordinate: AmendedStartCoordinateDTO = AmendedStartCoordinateDTO(),
    val amendedDistanceKms: Double = 0.0,
    val amendedEndAddressText: String = "",
    val amendedEndCoordinate: AmendedEndCoordinateDTO = AmendedEndCoordinateDTO(),
    val amendedExpenseFlag: Boolean = false,
    val amendedReason: String = "",
    var classification: String = "",
    val distanceKms: Double = 0.0,
    val isPrivate: Boolean = false,
    val lastModifiedTime: String = "",
    var notes: String = "",
    var purposeOfTrip: String = "",
    val state: String = "",
    val submittedCurrencyCode: String = "",
    val submittedRate: Double?,
    val pendingUpdate: Boolean = false
)

/**
 * Sends only the trip id, classification, notes, purpose and last-modified time (as date).
 */
fun JourneyExpense.toJourneyExpenseRequest() =
    JourneyExpenseRequest(
        id = id,
        classification = classification,
        date = lastModifiedTime,
        notes = notes,
        purposeOfTrip = purposeOfTrip
    )

/**
 * Carries the amended addresses and reason and the submitted currency and rate; personId goes in
 * as the journey's person.
 */
fun JourneyExpense.toManualJourneyExpenseRequest(personId: String) =
    ManualJourneyExpenseResponse(
        id = id,
        startDate = this.startTime,
        startAddressText = amendedStartAddressText,
        endAddressText = amendedEndAddressText,
        classification = classification,
        distanceClaimed = distanceKms,
        purposeOfTrip = purposeOfTrip,
        reasonForClaim = amendedReason,
        notes = notes,
        personId = personId,
        state = state,
        submittedCurrencyCode = submittedCurrencyCode,
        submittedRate = submittedRate
    )
