package com.lorvarix.driverapp.ontime.model

/**
 * Substatus DTO
 */
data class SubStatusDto(
    val key: String?,
    val label: String?,
    val actionLabel: String?
)
