package com.lorvarix.driverapp.ontime.model

/**
 * This data class represents the data related to the uploaded resource
 * @param name - resource name
 * @param status - resource status
 */
data class Resource(
    val name: String? = "",
    val status: String? = "",
)
