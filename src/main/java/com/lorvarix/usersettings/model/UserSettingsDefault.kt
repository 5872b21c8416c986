/*
 * Supplies fixed default distance-unit and currency codes; UnitSettings uses the distance default.
 */
package com.lorvarix.usersettings.model

object UserSettingsDefault {

    fun getDefaultDistanceUnit(): String {
        return "KM"
    }

    fun getDefaultCurrency(): String {
        return "EUR"
    }
}
