/*
 * Checklist row stored in the checklists table, keyed by checkListId and vehicleCheckListCreatorId
 * together, and read from JSON where the id key supplies checkListId.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Entity
import androidx.room.Ignore
import com.lorvarix.vehiclechecks.model.IssueDTO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity(tableName = "checklists", primaryKeys = ["checkListId", "vehicleCheckListCreatorId"])
data class CheckList(
    @Json(name = "id")
    val checkListId: String,
    @Ignore val issues: List<IssueDTO> = emptyList(),
    val topic: String?,
    var vehicleCheckListCreatorId: String,
    var checkListAndTemplateId: String,
) {

    /**
     * Issues is not a column, so this constructor lets Room build a row from the stored columns
     * alone, leaving issues empty.
     */
    constructor(@Json(name = "id") checkListId: String, topic: String?, vehicleCheckListCreatorId: String, checkListAndTemplateId: String) : this(
        checkListId,
        emptyList(),
        topic,
        vehicleCheckListCreatorId,
        checkListAndTemplateId
    )
}
