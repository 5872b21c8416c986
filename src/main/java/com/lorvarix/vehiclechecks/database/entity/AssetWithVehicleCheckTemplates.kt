/*
 * Room query result pairing one Vehicle row with its templates, joined through AssetCrossRef rows
 * that link the vehicle's id to each template's vehicleCheckListId.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class AssetWithVehicleCheckTemplates(
    @Embedded val asset: Vehicle,
    @Relation(
        entity = VehicleCheckTemplate::class,
        parentColumn = "id",
        entityColumn = "vehicleCheckListId",
        associateBy = Junction(AssetCrossRef::class, parentColumn = "id", entityColumn = "vehicleCheckListId")
    )
    val vehicleCheckTemplate: List<VehicleCheckTemplateWithCheckListsAndIssues>
)
