/*
 * Carries one metric result read from JSON and maps it to the PersonMetrics database entity.
 */
package com.lorvarix.driverapp.driverbehaviour.model

import com.lorvarix.driverapp.database.entity.PersonMetrics
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonMetricsResultDto(

  @Json(name = "key") val key: String = "",

  @Json(name = "value") val  value: Double? = null,

  @Json(name = "previousValue") val  previousValue: Double? = null,

  @Json(name = "endDate") val endDate: String? = null,

  @Json(name = "startDate") val startDate: String? = null

) {
  override fun toString(): String {
    return "PersonMetricsResultDto(key='$key', value=$value, previousValue=$previousValue, endDate=$endDate, startDate=$startDate)"
  }

  /**
   * Passes 0L as the first argument. Null endDate and startDate become empty strings, while a null
   * value or previousValue stays null.
   */
  fun toPersonMetricsDB(): PersonMetrics {
    return PersonMetrics(
      0L,
      key = key,
      value = value,
      previousValue = previousValue,
      endDate = endDate ?: "",
      startDate = startDate ?: "",
    )
  }
}
