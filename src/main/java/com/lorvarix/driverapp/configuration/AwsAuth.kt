/*
 * Holds four string values bound to the same-named JSON keys comment, identityPool, openIdToken
 * and region, each defaulting to an empty string.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AwsAuth(
    @Json(name = "comment")
    val comment: String = "",
    @Json(name = "identityPool")
    val identityPool: String = "",
    @Json(name = "openIdToken")
    val openIdToken: String = "",
    @Json(name = "region")
    val region: String = ""
)
