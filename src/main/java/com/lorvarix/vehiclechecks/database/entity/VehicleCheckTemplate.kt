package com.lorvarix.vehiclechecks.database.entity

import com.lorvarix.vehiclechecks.model.CheckListDTO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON keys "id" and "default" map to vehicleCheckListId and checkListDefault. When reading, only
 * id and checkList are required.
 */
@JsonClass(generateAdapter = true)
data class VehicleCheckTemplate(
    @Json(name = "id")
    val vehicleCheckListId: String,
    var checkList: List<CheckListDTO>,
    val checkListType: String?,
    val createdBy: String?,
    val customerId: String?,
    @Json(name = "default")
    val checkListDefault: Boolean?,
    val lastModifiedDate: String?,
    val minimumDuration: String?,
    val name: String?,
    val notes: String?,
    val vehicleType: String?
) {
    /**
     * Builds a template with an empty checkList. Because checkList is a var, it can be filled in
     * later.
     */
    constructor(
        vehicleCheckListId: String,
        checkListType: String?,
        createdBy: String?,
        customerId: String?,
        checkListDefault: Boolean?,
        lastModifiedDate: String?,
        minimumDuration: String?,
        name: String?,
        notes: String?,
        vehicleType: String?
    ) : this(vehicleCheckListId, emptyList(), checkListType, createdBy, customerId, checkListDefault, lastModifiedDate, minimumDuration, name, notes, vehicleType)
}
