/*
 * Room entity for the metrics table, holding one row per key with a current value, a previous
 * value and a date range.
 */
package com.lorvarix.driverapp.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "metrics")
data class PersonMetrics(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val key: String = "",
    val value: Double? = null,
    val previousValue: Double? = null,
    val endDate: String = "",
    val startDate: String = ""
)
