package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A vehicle whose check templates are cached; AssetCrossRef links it to its templates.
 */
@Entity(tableName = "assets")
data class Vehicle(
    @PrimaryKey
    val id: String
)
