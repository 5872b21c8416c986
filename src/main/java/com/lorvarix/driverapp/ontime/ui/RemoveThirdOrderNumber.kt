/*
 * Removes the draft's order number at index 2, then reports the changed draft.
 */
package com.lorvarix.driverapp.ontime.ui

internal class RemoveThirdOrderNumber(
    private val job: OnTimeJobDraftDTO,
    private val onChange: (OnTimeJobDraftDTO) -> Unit,
) : () -> Unit {
  override fun invoke() {
    job.removeOrderNumber(2)
    onChange(job)
  }
}
