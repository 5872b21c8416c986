/*
 * Pairs one WorkflowTask with its list of State objects.
 */
package com.lorvarix.driverapp.database.entity

data class WorkFlowWithState(
    val workflowTask: WorkflowTask,
    val states: List<State>
)
