/*
 * Starts saving the current draft as a job. When offline, it only shows the offline dialog.
 * Otherwise, it shows progress and asks the view model to create the job from the draft's request.
 */
package com.lorvarix.driverapp.ontime.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.utility.isOnline

internal class StartJobCreation(
  private val context: Context,
  private val showOfflineJobNotSavedDialog: MutableState<Boolean>,
  private val showProgress: MutableState<Boolean>,
  private val workflowViewModel: WorkflowTaskViewModel,
  private val jobDelegate: MutableState<OnTimeJobDraftDTO>,
) : () -> Unit {
  override fun invoke() {
    if (!isOnline(context)) {
      showOfflineJobNotSavedDialog.value = true
    } else {
      // Progress stays visible until a creation response arrives, which JobCreatedCollector
      // handles.
      showProgress.value = true
      workflowViewModel.createJob(
        jobDelegate.value.createNewJobRequest(),
      )
    }
  }
}
