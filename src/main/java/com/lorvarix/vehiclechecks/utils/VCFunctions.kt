package com.lorvarix.vehiclechecks.utils

import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO

/**
 * The enum result is sent by its name. The odometer is sent as odometerKm, the note as notes, and
 * the target duration as timeSpent.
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
    odometerKm = odometer,
    phoneNumber = phoneNumber,
    submittedDate = submittedDate,
    success = success,
    untrackedVehicle = untrackedVehicle,
    vehicleType = vehicleType,
    notes = note,
    timeSpent = targetDuration
)
