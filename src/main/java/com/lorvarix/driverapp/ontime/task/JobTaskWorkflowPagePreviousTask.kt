/*
 * Handles going back one task, closing the page through onCloseClick when the task has no previous
 * key and otherwise asking the model for the previous task.
 */
package com.lorvarix.driverapp.ontime.task

import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class JobTaskWorkflowPagePreviousTask(
    private val model: WorkflowTaskViewModel,
    private val onCloseClick: () -> Unit
) : (TaskDTO) -> Unit {
    override fun invoke(task: TaskDTO) {
        // Null, empty and whitespace-only keys all count as no previous task.
        if (task.previousTaskKey.isNullOrBlank()) {
            onCloseClick()
        } else {
            model.getPreviousTask(task)
        }
    }
}
