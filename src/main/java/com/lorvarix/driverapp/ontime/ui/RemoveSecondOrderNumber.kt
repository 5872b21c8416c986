/*
 * Removes the draft's order number at index 1, then reports the changed draft.
 */
package com.lorvarix.driverapp.ontime.ui

internal class RemoveSecondOrderNumber(
    private val job: OnTimeJobDraftDTO,
    private val onChange: (OnTimeJobDraftDTO) -> Unit,
) : () -> Unit {
  override fun invoke() {
    job.removeOrderNumber(1)
    onChange(job)
  }
}
