/*
 * Empties the signature value in a task's answer while keeping a signee name already entered; the
 * answer checked is the one captured when this handler was built.
 */
package com.lorvarix.driverapp.ontime.task

import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskSignature
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class JobTaskWorkflowPageSignatureNameCleared(
    private val answer: TaskAnswer?,
    private val model: WorkflowTaskViewModel,
    private val task: TaskDTO
) : () -> Unit {
    override fun invoke() {
        val existingSignature = answer?.signature
        // With a non-blank signeeName the old signature is copied with only signature set to an
        // empty string; with a null answer, null signature or blank name, a new TaskSignature is
        // sent instead.
        if (!existingSignature?.signeeName.isNullOrBlank()) {
            model.updateAnswer(
                TaskAnswer(
                    task.key,
                    task.taskHandler,
                    signature = existingSignature?.copy(signature = "")
                )
            )
            // Returning here keeps the fallback below from replacing the copied signature and its
            // name.
            return
        }
        // Any other TaskSignature fields take their constructor defaults here.
        model.updateAnswer(
            TaskAnswer(
                task.key,
                task.taskHandler,
                signature = TaskSignature(signature = "")
            )
        )
    }
}
