package com.lorvarix.driverapp.businessmileage.model

import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.usersettings.model.PersonSettingsDTO

/**
 * Start and end fields fill both the original and the editable slots. The currency falls back from
 * submitted, to settings, to an empty string.
 */
fun ManualJourneyExpenseResponse.convertToJourneyExpense(settings: PersonSettingsDTO?) = JourneyExpense(
    apiId = id,
    startLocation = startAddressText,
    originalStartDate = startDate,
    originalEndLocation = endAddressText,
    startDate = startDate,
    startLocationText = startAddressText,
    distanceInMiles = distanceClaimed,
    endLocationText = endAddressText,
    isManual = true,
    vat = reasonForClaim,
    classification = classification,
    distance = distanceClaimed,
    description = "",
    purpose = purposeOfTrip,
    remark = notes!!,
    status = state ?: "",
    currencyCode = submittedCurrencyCode ?: settings?.currency ?: "",
    rate = submittedRate ?: settings?.mileageRate!!,
    isSelected = false,
)
