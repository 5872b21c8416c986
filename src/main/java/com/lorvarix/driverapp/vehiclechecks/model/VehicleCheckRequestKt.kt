/*
 * Converts a VehicleCheckRequest into the VehicleCheckRequestDTO used for transport, and exposes
 * it to Java under a fixed class name.
 */
@file:JvmName("VehicleCheckRequestKt")

package com.lorvarix.driverapp.vehiclechecks.model

import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO

/**
 * This throws NullPointerException if checkResult or checkTemplateId is null. checkResult is sent
 * by its name, and minimumDuration becomes targetDuration.
 */
fun VehicleCheckRequest.toVehicleCheckRequestDTO() = VehicleCheckRequestDTO(
        assetId = assetId,
        checkResult = checkResult?.name!!,
        checkTemplateId = checkTemplateId!!,
        checkTemplateName = checkTemplateName,
        checkedBy = checkedBy,
        checks = checks,
        cleanliness = cleanliness,
        latitude = latitude,
        longitude = longitude,
        odometer = odometer,
        phoneNumber = phoneNumber,
        submittedDate = submittedDate,
        success = success,
        untrackedVehicle = untrackedVehicle,
        vehicleType = vehicleType,
        note = note,
        targetDuration = minimumDuration
)
