/*
 * Holds a workflow task's id, label, ordered states and saved time.
 */
package com.lorvarix.driverapp.database.entity

data class WorkflowTask(
    var id: String = "",
    var label: String = "",
    val states: List<State> = emptyList(),
    var savedDate: Long = 0
)
