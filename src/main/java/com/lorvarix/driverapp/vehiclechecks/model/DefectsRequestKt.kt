/*
 * Converts a DefectsRequest into DefectRequestDTO by passing its five fields positionally, so
 * their order must match.
 */
@file:JvmName("DefectsRequestKt")

package com.lorvarix.driverapp.vehiclechecks.model

import com.lorvarix.vehiclechecks.model.DefectRequestDTO

fun DefectsRequest.toDefectRequestDTO(): DefectRequestDTO = DefectRequestDTO(
    causedByOther,
    description,
    photoIds,
    safeToDrive,
    status

    )
