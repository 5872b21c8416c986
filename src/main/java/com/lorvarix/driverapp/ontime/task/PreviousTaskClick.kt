/*
 * Steps a shared progress counter back by one, only when it is at least 1, then hands its task to
 * the previous-task callback.
 */
package com.lorvarix.driverapp.ontime.task

import androidx.compose.runtime.MutableState
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO

internal class PreviousTaskClick(
    private val progressCount: MutableState<Int>,
    private val onPreviousTask: (TaskDTO) -> Unit,
    private val task: TaskDTO
) : () -> Unit {
    override fun invoke() {
        // At 0 the count stays 0 while onPreviousTask is still called.
        if (progressCount.value >= 1) {
            progressCount.value = progressCount.value - 1
        }
        onPreviousTask(task)
    }
}
