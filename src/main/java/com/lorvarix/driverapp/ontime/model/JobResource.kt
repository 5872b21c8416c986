/*
 * Holds a job resource's title and link; either may be null.
 */
package com.lorvarix.driverapp.ontime.model

data class JobResource(
    val title: String?,
    val link: String?
)
