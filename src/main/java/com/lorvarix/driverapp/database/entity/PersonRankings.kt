/*
 * Room entity for the rankings table, holding for each key a position and total within a group and
 * within a customer.
 */
package com.lorvarix.driverapp.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "rankings")
data class PersonRankings(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val key: String = "",
    val positionInGroup: Int? = null,
    val totalInGroup: Int? = null,
    val positionInCustomer: Int? = null,
    val totalInCustomer: Int? = null
)
