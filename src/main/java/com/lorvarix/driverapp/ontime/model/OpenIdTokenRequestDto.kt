/*
 * Carries access and device tokens; the platform defaults to "android".
 */
package com.lorvarix.driverapp.ontime.model

data class OpenIdTokenRequestDto(
    val accessToken: String,
    val deviceToken: String,
    val platform: String = "android"
)
