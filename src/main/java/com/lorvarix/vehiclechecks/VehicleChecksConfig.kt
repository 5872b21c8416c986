/*
 * Holds one process-wide base URL; reading baseURL before baseURL(url) has been called throws.
 */
package com.lorvarix.vehiclechecks

object VehicleChecksConfig {
    private lateinit var baseUrlValue: String

    fun baseURL(url: String) = apply {
        baseUrlValue = url
    }

    val baseURL: String
        get() = baseUrlValue
}
