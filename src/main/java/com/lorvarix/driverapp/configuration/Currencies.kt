/*
 * Holds a list of Currency values; the list has no default.
 */
package com.lorvarix.driverapp.configuration

data class Currencies(
        val currencies: List<Currency>
)
