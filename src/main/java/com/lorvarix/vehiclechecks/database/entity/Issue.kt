/*
 * Issue record that Moshi reads from JSON and Room stores in the issue table.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Entity
import com.lorvarix.vehiclechecks.model.Notes
import com.lorvarix.vehiclechecks.model.Photo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON "id" fills issueId, which together with the mutable checkListIssueCreatorId forms the
 * primary key; photo and notes need Room type converters.
 */
@JsonClass(generateAdapter = true)
@Entity(tableName = "issue", primaryKeys = ["issueId", "checkListIssueCreatorId"])
data class Issue(
    val description: String?,
    @Json(name = "id") val issueId: String,
    val name: String?,
    val priority: String?,
    val type: String?,
    val photo: Photo?,
    val notes: Notes?,
    var checkListIssueCreatorId: String
)
