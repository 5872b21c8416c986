package com.lorvarix.vehiclechecks.database.entity

/**
 * Both fields are non-null, and equality compares path and uuid together.
 */
data class PhotoIdsToUpload(
    val path : String,
    val uuid : String
)
