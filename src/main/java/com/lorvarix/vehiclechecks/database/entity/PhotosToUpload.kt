/*
 * Room row holding a list of photo ids, keyed by asset, template, submission date and issue
 * together.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Entity

@Entity(tableName = "photos", primaryKeys = ["assetId", "checkTemplateId", "submittedDate", "issueId"])
data class PhotosToUpload(
    val assetId: String,
    val checkTemplateId: String,
    val submittedDate: String,
    val issueId : String,
    val photoIds : List<String>
)
