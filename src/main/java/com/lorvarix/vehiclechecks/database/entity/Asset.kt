/*
 * Asset row stored in the asset table keyed by id, also mapped from JSON by Moshi, where only id
 * must be present.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity(tableName = "asset")
data class Asset(
    @PrimaryKey
    val id: String,
    val defaultDriverId: String?,
    val groupId: String?,
    val groupName: String?,
    val make: String?,
    val model: String?,
    val name: String?,
    val registration: String?,
    val status: String?,
    val tags: List<String>?,
    val untrackedVehicle: Boolean?
)
