/*
 * Keeps an unsent job as a draft. It hides the offline dialog, stores the current draft through
 * the view model, then closes the screen, passing true.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.runtime.MutableState
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class SaveDraftAndClose(
  private val showOfflineJobNotSavedDialog: MutableState<Boolean>,
  private val workflowViewModel: WorkflowTaskViewModel,
  private val onCloseClick: (Boolean) -> Unit,
  private val jobDelegate: MutableState<OnTimeJobDraftDTO>,
) : () -> Unit {
  override fun invoke() {
    showOfflineJobNotSavedDialog.value = false
    workflowViewModel.storeNewJobDraft(jobDelegate.value)
    onCloseClick(true)
  }
}
