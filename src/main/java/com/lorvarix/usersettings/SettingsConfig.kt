/*
 * Holds one process-wide base URL; reading it before any set throws.
 */
package com.lorvarix.usersettings

object SettingsConfig {

    private lateinit var baseURL: String

    fun baseURL(url: String): SettingsConfig {
        baseURL = url
        return this
    }

    fun getBaseURL() = baseURL

}
