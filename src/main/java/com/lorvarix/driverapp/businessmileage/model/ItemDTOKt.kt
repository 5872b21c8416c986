/*
 * Builds the JourneyExpense database entity from an ItemDTO, passing fields of the same name
 * across unchanged.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.lorvarix.driverapp.database.entity.JourneyExpense

/**
 * The four `!!` coordinates (start, end, amended start and amended end) make this throw
 * NullPointerException when any of them is null, while all other fields may pass through as they
 * are.
 */
fun ItemDTO.convertToJourneyExpense() = JourneyExpense(
    id = this.id,
    assetName = assetName,
    assetRegistration = assetRegistration,
    startAddress = startAddress,
    startCoordinate = startCoordinate!!,
    startOdometer = startOdometer,
    startTime = startTime,
    endAddress = endAddress,
    endCoordinate = endCoordinate!!,
    endOdometer = endOdometer,
    endTime = endTime,
    amendedStartAddressText = amendedStartAddressText,
    amendedStartCoordinate = amendedStartCoordinate!!,
    amendedDistanceKms = amendedDistanceKms,
    amendedEndAddressText = amendedEndAddressText,
    amendedEndCoordinate = amendedEndCoordinate!!,
    amendedExpenseFlag = amendedExpenseFlag,
    amendedReason = amendedReason,
    classification = classification,
    distanceKms = distanceKms,
    isPrivate = isPrivate,
    lastModifiedTime = lastModifiedTime,
    notes = notes,
    purposeOfTrip = purposeOfTrip,
    state = state,
    submittedCurrencyCode = submittedCurrencyCode,
    submittedRate = submittedRate
)
