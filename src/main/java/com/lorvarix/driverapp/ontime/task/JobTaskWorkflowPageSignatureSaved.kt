/*
 * Saves a drawn signature bitmap through the model's signature handler and stores the returned
 * path in this task's answer, keeping a signee name already entered. It follows the same branch as
 * the handler that empties the signature, with the saved path in place of an empty string.
 */
package com.lorvarix.driverapp.ontime.task

import android.graphics.Bitmap
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskSignature
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class JobTaskWorkflowPageSignatureSaved(
    private val model: WorkflowTaskViewModel,
    private val answer: TaskAnswer?,
    private val task: TaskDTO
) : (Bitmap) -> Unit {
    override fun invoke(signatureBitmap: Bitmap) {
        // The bitmap is converted and saved before the branch, so the file is written in both
        // cases.
        val signaturePath = model.signatureHandler.convertAndSaveToJPGWorkFlowTask(signatureBitmap)
        val existingSignature = answer?.signature
        // A non-blank signeeName in the captured answer means copy it with the new path; otherwise
        // only the path is sent and any name is dropped.
        if (!existingSignature?.signeeName.isNullOrBlank()) {
            model.updateAnswer(
                TaskAnswer(
                    task.key,
                    task.taskHandler,
                    signature = existingSignature?.copy(signature = signaturePath)
                )
            )
            return
        }
        model.updateAnswer(
            TaskAnswer(
                task.key,
                task.taskHandler,
                signature = TaskSignature(signature = signaturePath)
            )
        )
    }
}
