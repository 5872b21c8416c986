/*
 * Handles each job creation response from a flow. A null response is skipped. A response whose
 * errors list is null or empty counts as success and closes the screen with true. Any other
 * response hides progress and shows the save error dialog.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.runtime.MutableState
import com.lorvarix.driverapp.ontime.task.workflow.response.CreateJobResponseDto
import com.lorvarix.driverapp.ontime.task.workflow.response.ErrorDto
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class JobCreatedCollector(
  private val workflowViewModel: WorkflowTaskViewModel,
  private val onCloseClick: (Boolean) -> Unit,
  private val showProgress: MutableState<Boolean>,
  private val showErrorDuringSavingDialog: MutableState<Boolean>,
  private val jobDelegate: MutableState<OnTimeJobDraftDTO>,
) : FlowCollector<CreateJobResponseDto?> {
  override suspend fun emit(value: CreateJobResponseDto?) {
    value?.let {
      if (
        value.errors.isNullOrEmpty()
      ) {
        // On success, the timestamp is stored, the saved draft is removed and order numbers are
        // cleaned up before the screen closes.
        workflowViewModel.storeNewJobCreatedTimeStamp()
        workflowViewModel.removeJobDraft()
        jobDelegate.value.orderNumbersCleanup()
        onCloseClick(true)
      } else {
        showProgress.value = false
        showErrorDuringSavingDialog.value = true
      }
    }
  }
}
