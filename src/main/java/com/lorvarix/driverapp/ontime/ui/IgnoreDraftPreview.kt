/*
 * Accepts a draft and does nothing with it, as a no-op callback.
 */
package com.lorvarix.driverapp.ontime.ui

internal object IgnoreDraftPreview : (OnTimeJobDraftDTO) -> Unit {
  override fun invoke(draft: OnTimeJobDraftDTO) {}
}
