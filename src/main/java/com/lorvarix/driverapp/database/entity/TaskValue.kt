/*
 * Groups a task's string, integer and double values, each defaulting to an empty instance; the
 * Moshi annotation pairs it with TaskValueJsonAdapter.
 */
package com.lorvarix.driverapp.database.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskValue(
    @Json(name = "stringValues")
    val stringValues: StringValues? = StringValues(),

    @Json(name = "integerValue")
    val integerValue: IntegerValue? = IntegerValue(),

    @Json(name = "doubleValue")
    val doubleValue: DoubleValue? = DoubleValue()
)
