/*
 * Describes a status code with optional labels and nested sub-statuses.
 */
package com.lorvarix.driverapp.ontime.model

data class StateDto(
    val statusCode: String,
    val label: String?,
    val actionLabel: String?,
    val subStatuses: List<SubStatusDto>?
)
