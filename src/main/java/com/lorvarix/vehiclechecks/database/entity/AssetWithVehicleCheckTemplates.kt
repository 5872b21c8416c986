package com.lorvarix.vehiclechecks.database.entity

/**
 * Groups one Vehicle with its check templates, each carrying check lists and issues.
 */
data class AssetWithVehicleCheckTemplates(
    val asset: Vehicle,
    val vehicleCheckTemplate: List<VehicleCheckTemplateWithCheckListsAndIssues>
)
