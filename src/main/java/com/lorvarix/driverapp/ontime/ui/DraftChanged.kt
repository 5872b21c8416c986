/*
 * Stores an edited draft into the shared state first, then passes that same draft to the change
 * callback.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.runtime.MutableState

internal class DraftChanged(
  private val onChange: (OnTimeJobDraftDTO) -> Unit,
  private val jobDelegate: MutableState<OnTimeJobDraftDTO>,
) : (OnTimeJobDraftDTO) -> Unit {
  override fun invoke(job: OnTimeJobDraftDTO) {
    jobDelegate.value = job
    onChange.invoke(job)
  }
}
