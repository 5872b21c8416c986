/*
 * Holds a job resource's id, title and link as plain strings.
 */
package com.lorvarix.driverapp.database.entity

data class JobResourcesDB(
    val id: String,
    val title: String,
    val link: String
)
