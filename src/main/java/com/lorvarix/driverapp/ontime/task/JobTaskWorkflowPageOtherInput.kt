/*
 * Records text typed into the other field as this task's answer, always flagging the other option
 * as chosen.
 */
package com.lorvarix.driverapp.ontime.task

import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class JobTaskWorkflowPageOtherInput(
    private val model: WorkflowTaskViewModel,
    private val task: TaskDTO,
    private val otherText: String
) : (String) -> Unit {
    override fun invoke(otherValue: String) {
        // The otherText fixed at construction goes in positionally after the handler, while the
        // typed value goes into resultOther.
        model.updateAnswer(
            TaskAnswer(
                task.key,
                task.taskHandler,
                otherText,
                resultOther = otherValue,
                isOtherOption = true
            )
        )
    }
}
