/*
 * Loads the stored workflows from the view model's repository on the IO dispatcher.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun WorkflowTaskViewModel.loadStoredWorkFlows(
) = withContext(Dispatchers.IO) {
        workflowRepository.getStoredWorkFlows()
}
