/*
 * Holds comment and url strings for JobsAddOnService, each an empty string when absent.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JobsAddOnService(
  @Json(name = "comment") val comment: String = "",
  @Json(name = "url") val url: String = ""
)
