/*
 * Holds one SubStatuses value together with a list of Task values.
 */
package com.lorvarix.driverapp.database.entity

data class SubStatusWithTasks(
        val subStatuses: SubStatuses,
        val task: List<Task>
)
