/*
 * Stores a single text or choice answer for the task, marking it as the other option when the
 * input equals the other label.
 */
package com.lorvarix.driverapp.ontime.task

import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class JobTaskWorkflowPageUserInput(
    private val otherText: String,
    private val model: WorkflowTaskViewModel,
    private val task: TaskDTO
) : (String) -> Unit {
    override fun invoke(userInput: String) {
        // Plain, case-sensitive equality: with otherText "Other", input "Other" sets
        // isOtherOption, while "other" is stored as an ordinary result.
        if (userInput == otherText) {
            model.updateAnswer(
                TaskAnswer(
                    task.key,
                    task.taskHandler,
                    result = userInput,
                    isOtherOption = true
                )
            )
            // Returning prevents the second update from replacing the flagged answer.
            return
        }
        model.updateAnswer(
            TaskAnswer(
                task.key,
                task.taskHandler,
                result = userInput
            )
        )
    }
}
