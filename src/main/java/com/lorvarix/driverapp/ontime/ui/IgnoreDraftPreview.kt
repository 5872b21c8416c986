package com.lorvarix.driverapp.ontime.ui

/**
 * Accepts a draft and does nothing with it.
 */
private object IgnoreDraftPreview : (OnTimeJobDraftDTO) -> Unit {
  override fun invoke(draft: OnTimeJobDraftDTO) {}
}
