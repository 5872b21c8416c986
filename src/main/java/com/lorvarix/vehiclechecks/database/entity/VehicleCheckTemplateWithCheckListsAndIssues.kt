/*
 * Room result type that loads one VehicleCheckTemplate together with the CheckList rows whose
 * vehicleCheckListCreatorId equals its vehicleCheckListId, each wrapped as CheckListWithIssues.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Embedded
import androidx.room.Relation

data class VehicleCheckTemplateWithCheckListsAndIssues(
    @Embedded val vehicleCheckTemplate: VehicleCheckTemplate,
    @Relation(entity = CheckList::class, parentColumn = "vehicleCheckListId", entityColumn = "vehicleCheckListCreatorId")
    val checkList: List<CheckListWithIssues>
)
