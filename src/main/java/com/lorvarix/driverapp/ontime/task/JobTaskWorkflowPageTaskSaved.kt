package com.lorvarix.driverapp.ontime.task

import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

/**
 * Saves the task's answer, then moves to the next task or to the summary when there is none.
 */
internal class JobTaskWorkflowPageTaskSaved(
    private val answer: TaskAnswer?,
    private val model: WorkflowTaskViewModel,
    private val onNavigateToSummary: () -> Unit
) : (TaskDTO) -> Unit {
    override fun invoke(task: TaskDTO) {
        if (answer != null) {
            model.saveTaskAnswer(task.key, answer)
        } else {
            // Without an answer, one holding only the key and handler is still saved.
            model.saveTaskAnswer(task.key, TaskAnswer(task.key, task.taskHandler))
        }
        // A null or blank next key marks the last task.
        if (task.nextTaskKey.isNullOrBlank()) {
            onNavigateToSummary()
        } else {
            model.getNextTask(task)
        }
        model.resetPhotos()
    }
}
