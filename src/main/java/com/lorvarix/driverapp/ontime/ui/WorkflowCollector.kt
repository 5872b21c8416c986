/*
 * Clears the action button block and refreshes its visibility when the emitted workflow task's id
 * matches this screen's workflow id; null and other tasks are ignored.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.driverapp.database.entity.WorkflowTask
import kotlinx.coroutines.flow.FlowCollector

internal class WorkflowCollector(
    private val fragment: OnTimeJobDetailsFragment,
) : FlowCollector<WorkflowTask?> {
    override suspend fun emit(value: WorkflowTask?) {
        if (value != null) {
            if (fragment.workflowId == value.id) {
                fragment.blockActionButtonVisibility = false
                fragment.refreshActionButtonVisibility()
            }
        }
    }
}
