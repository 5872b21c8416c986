package com.lorvarix.vehiclechecks.database.entity

/**
 * Equality compares all five fields, including the contents of the photoIds list.
 */
data class PhotosToUpload(
    val assetId: String,
    val checkTemplateId: String,
    val submittedDate: String,
    val issueId : String,
    val photoIds : List<String>
)
