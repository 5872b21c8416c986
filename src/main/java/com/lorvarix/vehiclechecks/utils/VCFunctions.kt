package com.lorvarix.vehiclechecks.utils

import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO

/**
 * The enum result is sent by its name.
 */
fun CompletedVehicleCheck.toVehicleChecksRequestDTO() = VehicleCheckRequestDTO(
    assetId = assetId,
    checkResult = checkResult.name,
    checkTemplateId = checkTemplateId,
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
    targetDuration = targetDuration
)
