/*
 * Removes the draft's order number at index 0, then reports the changed draft.
 */
package com.lorvarix.driverapp.ontime.ui

internal class RemoveFirstOrderNumber(
    private val job: OnTimeJobDraftDTO,
    private val onChange: (OnTimeJobDraftDTO) -> Unit,
) : () -> Unit {
  override fun invoke() {
    job.removeOrderNumber(0)
    onChange(job)
  }
}
