/*
 * Describes one vehicle check template as both a Room row in the vehicle_checks table and a
 * Moshi-serialised object. The JSON keys "id" and "default" map to vehicleCheckListId and
 * checkListDefault. checkList is carried in JSON but is not stored as a column.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.lorvarix.vehiclechecks.model.CheckListDTO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity(tableName = "vehicle_checks")
data class VehicleCheckTemplate(
    @Json(name = "id")
    @PrimaryKey
    val vehicleCheckListId: String,
    @Ignore var checkList: List<CheckListDTO>,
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
     * Constructor without checkList that matches only the stored columns, so Room can build rows;
     * checkList then starts as an empty list.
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
