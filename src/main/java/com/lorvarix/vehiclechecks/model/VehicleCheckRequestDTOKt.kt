/*
 * Maps a VehicleCheckRequestDTO onto two database entities: a full CompletedVehicleCheck and a
 * SubmittedVehicleCheck holding only asset, template and submission date.
 */
package com.lorvarix.vehiclechecks.model

import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.SubmittedVehicleCheck

fun VehicleCheckRequestDTO.toCompletedVehicleChecks(
    units: String,
    recipient: String
): CompletedVehicleCheck {
    // Arguments are positional, so their order must match the CompletedVehicleCheck constructor;
    // units and recipient come from the caller, and CheckResult.valueOf throws
    // IllegalArgumentException unless checkResult exactly equals a constant name.
    return CompletedVehicleCheck(
        assetId,
        CheckResult.valueOf(checkResult),
        checkTemplateId,
        checkTemplateName,
        checkedBy,
        checks,
        cleanliness,
        latitude,
        longitude,
        odometer,
        phoneNumber,
        submittedDate,
        success,
        untrackedVehicle,
        vehicleType,
        note,
        recipient,
        units,
        targetDuration
    )
}

fun VehicleCheckRequestDTO.toSubmittedVehicleChecks(): SubmittedVehicleCheck {
    return SubmittedVehicleCheck(
        assetId,
        checkTemplateId,
        submittedDate
    )
}
