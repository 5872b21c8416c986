/*
 * Feeds workflow task updates to WorkflowCollector, suspending while the flow is collected.
 */
package com.lorvarix.driverapp.ontime.ui

internal suspend fun OnTimeJobDetailsFragment.observeWorkflow() {
    workflowTaskViewModel.workflow.collect(WorkflowCollector(this))
}
