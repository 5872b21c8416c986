/*
 * Holds an error code and message, both defaulting to empty strings.
 */
package com.lorvarix.client.platform.model

data class VehicleTempErrorDTO(
    val errorCode: String = "",
    val errorMessage: String = ""
)
