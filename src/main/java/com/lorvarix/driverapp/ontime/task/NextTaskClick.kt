/*
 * Advances a shared progress counter, capped at the total, then passes its task on to the
 * next-task callback.
 */
package com.lorvarix.driverapp.ontime.task

import androidx.compose.runtime.MutableState
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO

internal class NextTaskClick(
    private val progressCount: MutableState<Int>,
    private val totalCount: MutableState<Int>,
    private val onNextTask: (TaskDTO) -> Unit,
    private val task: TaskDTO
) : () -> Unit {
    override fun invoke() {
        // With the count at 5 of 5 it stays at 5, but onNextTask still runs on every click.
        if (progressCount.value < totalCount.value) {
            progressCount.value = progressCount.value + 1
        }
        onNextTask(task)
    }
}
