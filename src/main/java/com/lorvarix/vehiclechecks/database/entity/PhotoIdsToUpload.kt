/*
 * Room row pairing a file path, which is its unique key, with a uuid string.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "photoIdsToUpload")
data class PhotoIdsToUpload(
    @PrimaryKey val path : String,
    val uuid : String
)
