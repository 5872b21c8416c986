package com.lorvarix.vehiclechecks.database.entity

/**
 * Pairs a template with its check lists and their issues, apart from the template's own checkList.
 */
data class VehicleCheckTemplateWithCheckListsAndIssues(
    val vehicleCheckTemplate: VehicleCheckTemplate,
    val checkList: List<CheckListWithIssues>
)
