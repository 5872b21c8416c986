/*
 * Removes a photo through the model, then stores the model's photo list as this task's answer.
 */
package com.lorvarix.driverapp.ontime.task

import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class JobTaskWorkflowPagePhotoDeleted(
    private val model: WorkflowTaskViewModel,
    private val task: TaskDTO
) : (String) -> Unit {
    override fun invoke(it: String) {
        model.deletePhoto(it)
        // Reads model.photos.value only after deletePhoto, so results reflects the list as it
        // stands after that call.
        model.updateAnswer(TaskAnswer(task.key, task.taskHandler, results = model.photos.value))
    }
}
