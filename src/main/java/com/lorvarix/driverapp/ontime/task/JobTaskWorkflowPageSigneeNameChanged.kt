/*
 * Stores the signee name typed for a task's signature, carrying over a signature value already
 * saved. It mirrors the signature-saved handler with the check moved from the name to the
 * signature value.
 */
package com.lorvarix.driverapp.ontime.task

import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskSignature
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class JobTaskWorkflowPageSigneeNameChanged(
    private val answer: TaskAnswer?,
    private val model: WorkflowTaskViewModel,
    private val task: TaskDTO
) : (String) -> Unit {
    override fun invoke(signeeName: String) {
        val existingSignature = answer?.signature
        // If the captured answer has a non-blank signature, the copy keeps it and swaps in the
        // name; if it is null or blank, a new TaskSignature holds only the name.
        if (!existingSignature?.signature.isNullOrBlank()) {
            model.updateAnswer(
                TaskAnswer(
                    task.key,
                    task.taskHandler,
                    signature = existingSignature?.copy(signeeName = signeeName)
                )
            )
            // Returning here stops the fallback from dropping the kept signature.
            return
        }
        model.updateAnswer(
            TaskAnswer(
                task.key,
                task.taskHandler,
                signature = TaskSignature(signeeName = signeeName)
            )
        )
    }
}
