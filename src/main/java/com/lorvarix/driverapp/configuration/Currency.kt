/*
 * Pairs a currency string with its symbol; both are required.
 */
package com.lorvarix.driverapp.configuration

data class Currency(
        val currency: String,
        val symbol: String
)
