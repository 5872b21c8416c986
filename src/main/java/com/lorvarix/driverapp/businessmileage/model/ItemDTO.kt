/*
 * Holds one trip record as read from JSON: the recorded distance, addresses, coordinates, odometer
 * readings and times, each with amended counterparts, plus classification, privacy flag, state,
 * and the submitted currency and rate. Moshi's generated adapter maps each property to the JSON
 * key of the same name, and separate nested types carry the coordinates.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A key missing from the JSON takes the Kotlin default shown, such as 0.0 kilometres or an empty
 * string, while an explicit null for a non-null property like distanceKms makes Moshi fail the
 * parse. The coordinate properties default to fresh empty objects but still accept null.
 * submittedRate has no default, so Kotlin callers must always pass it, even if only as null.
 */
@JsonClass(generateAdapter = true)
data class ItemDTO(
    @Json(name = "amendedDistanceKms") val amendedDistanceKms: Double = 0.0,
    @Json(name = "amendedEndAddressText") val amendedEndAddressText: String = "",
    @Json(name = "amendedEndCoordinate") val amendedEndCoordinate: AmendedEndCoordinateDTO? = AmendedEndCoordinateDTO(),
    @Json(name = "amendedExpenseFlag") val amendedExpenseFlag: Boolean = false,
    @Json(name = "amendedReason") val amendedReason: String = "",
    @Json(name = "amendedStartAddressText") val amendedStartAddressText: String = "",
    @Json(name = "amendedStartCoordinate") val amendedStartCoordinate: AmendedStartCoordinateDTO? = AmendedStartCoordinateDTO(),
    @Json(name = "assetName") val assetName: String = "",
    @Json(name = "assetRegistration") val assetRegistration: String = "",
    @Json(name = "classification") val classification: String = "",
    @Json(name = "distanceKms") val distanceKms: Double = 0.0,
    @Json(name = "endAddress") val endAddress: String = "",
    @Json(name = "endCoordinate") val endCoordinate: EndCoordinateDTO? = EndCoordinateDTO(),
    @Json(name = "endOdometer") val endOdometer: Double = 0.0,
    @Json(name = "endTime") val endTime: String = "",
    @Json(name = "id") val id: String = "",
    @Json(name = "isPrivate") val isPrivate: Boolean = false,
    @Json(name = "lastModifiedTime") val lastModifiedTime: String = "",
    @Json(name = "notes") val notes: String = "",
    @Json(name = "purposeOfTrip") val purposeOfTrip: String = "",
    @Json(name = "startAddress") val startAddress: String = "",
    @Json(name = "startCoordinate") val startCoordinate: StartCoordinateDTO? = StartCoordinateDTO(),
    @Json(name = "startOdometer") val startOdometer: Double = 0.0,
    @Json(name = "startTime") val startTime: String = "",
    @Json(name = "state") val state: String = "",
    @Json(name = "submittedCurrencyCode") val submittedCurrencyCode: String = "",
    @Json(name = "submittedRate") val submittedRate: Double?
)
