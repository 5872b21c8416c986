/*
 * Turns a checkbox group change into this task's answer: each call sends the model a new answer
 * holding the whole checked list, the other flag and the other text, then logs all three at debug
 * level.
 */
package com.lorvarix.driverapp.ontime.task

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class JobTaskWorkflowPageCheckBoxUpdated(
    private val model: WorkflowTaskViewModel,
    private val task: TaskDTO
) : (ArrayList<String>, Boolean, String) -> Unit {
    override fun invoke(
        multiValues: ArrayList<String>,
        isOtherChecked: Boolean,
        otherTextValue: String
    ) {
        // The other text is passed on even when isOtherChecked is false, so the flag alone marks
        // whether it counts.
        model.updateAnswer(
            TaskAnswer(
                task.key,
                task.taskHandler,
                results = multiValues,
                resultOther = otherTextValue,
                isOtherOption = isOtherChecked,
            )
        )
        Logger.d(
            "CheckBoxItem",
            "onUpdateMultipleValues: $multiValues, isOtherChecked: $isOtherChecked, otherText: '$otherTextValue'"
        )
    }
}
