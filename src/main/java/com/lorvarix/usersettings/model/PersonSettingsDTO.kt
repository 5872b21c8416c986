/*
 * Holds one person's settings with customer, contact, unit, time zone and purpose data; every
 * field is read-only except the reassignable mileageRate.
 */
package com.lorvarix.usersettings.model

/**
 * Omitted strings default to empty rather than null, and currency comes from UserSettingsDefault
 * whenever an instance is built without one.
 */
data class PersonSettingsDTO(
    val customerId: String? = "",
    val personId: String? = "",
    val name: String? = "",
    val emailAddress: String? = "",
    val approverEmailAddress: String? = "",
    val mobileNumber: String? = "",
    val emergencyPhoneNumber: String? = "",
    val unitSettings: UnitSettings = UnitSettings(),
    val customerName: String? = "",
    val enabledFeatures: Array<String> = emptyArray(),
    val moveElectricExpert: Boolean? = false,
    val timeZoneId: String? = "",
    val timezoneCodes: TimezoneCodes? = null,
    var mileageRate: Double? = null,
    val currency: String? = UserSettingsDefault.getDefaultCurrency(),
    val locale: String? = "",
    val personalPurposes: Array<String> = emptyArray(),
    val businessPurposes: Array<String> = emptyArray()
)
