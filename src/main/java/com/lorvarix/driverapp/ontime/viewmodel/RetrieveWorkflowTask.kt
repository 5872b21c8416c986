/*
 * Fetches one workflow task by id from the repository, running the lookup on the IO dispatcher.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun WorkflowTaskViewModel.retrieveWorkflowTask(
    workflowTaskId: String
) = withContext(Dispatchers.IO) {
        workflowRepository.getWorkflowTask(workflowTaskId)
}
