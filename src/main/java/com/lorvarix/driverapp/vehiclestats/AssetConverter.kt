/*
 * Three extension functions turn asset records from three different sources into the same
 * VehicleTempDTO, copying id, registration and name. The other DTO fields differ per source, and
 * any field a function does not pass keeps the DTO's default value.
 */
package com.lorvarix.driverapp.vehiclestats

import com.lorvarix.driverapp.database.entity.AssetsUsage
import com.lorvarix.live_events.database.entity.Asset
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO

/**
 * Takes the id from assetId and leaves untrackedVehicle at its default.
 */
fun Asset.convertLiveToAssignmentAsset() =
    VehicleTempDTO(
        id = this.assetId,
        registration = this.registration,
        name = this.name,
        type = this.assetType,
    )

fun AssetsUsage.convertToAssignmentAsset() =
    VehicleTempDTO(
        id = this.id,
        registration = this.registration,
        name = this.name,
        type = this.type,
        untrackedVehicle = this.isUntracked
    )

/**
 * The receiver is written out in full because another Asset type is imported; no type is passed,
 * so it keeps its default.
 */
fun com.lorvarix.vehiclechecks.database.entity.Asset.convertToAssignmentAsset() =
    VehicleTempDTO(
        id = this.id,
        registration = this.registration,
        name = this.name,
        untrackedVehicle = this.untrackedVehicle
    )
