/*
 * Maps an IssueRequest to an IssueRequestDTO by copying each field as it is, except the check
 * result, which becomes its name or null when unset.
 */
@file:JvmName("IssueRequestKt")

package com.lorvarix.driverapp.vehiclechecks.model

import com.lorvarix.vehiclechecks.model.IssueRequestDTO

fun IssueRequest.toIssueRequestDTO() = IssueRequestDTO(
    checkResult = checkResult?.name,
    defect = defect,
    description = description,
    issueId = issueId,
    name = name,
    success = success,
    timestamp = timestamp,
    photos = photos,
    notes = notes
)
