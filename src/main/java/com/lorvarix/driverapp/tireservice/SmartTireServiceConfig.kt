/*
 * Holds a chainable base URL; reading it before setting throws, as the field is lateinit.
 */
package com.lorvarix.driverapp.tireservice

internal object SmartTireServiceConfig{

    private lateinit var baseURL: String

    fun baseURL(url: String): SmartTireServiceConfig {
        baseURL = url
        return this
    }

    fun getBaseURL() = baseURL
}
