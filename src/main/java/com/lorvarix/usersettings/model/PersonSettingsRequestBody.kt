/*
 * Person-settings fields accepted in a request body.
 */
package com.lorvarix.usersettings.model

/**
 * Here the purpose arrays may be null, mileageRate defaults to 0.0 and currency defaults to empty.
 */
data class PersonSettingsRequestBody(
    val unitSettings: UnitSettings = UnitSettings(),
    val emailAddress: String? = "",
    val approverEmailAddress: String? = "",
    val personalPurposes: Array<String>? = emptyArray(),
    val businessPurposes: Array<String>? = emptyArray(),
    val mileageRate: Double? = 0.0,
    val currency: String? = "",
    val mobileNumber: String? = ""
)
