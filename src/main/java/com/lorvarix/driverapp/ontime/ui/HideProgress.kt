/*
 * Hides the progress indicator by setting its shared flag to false.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.runtime.MutableState

internal class HideProgress(
  private val showProgress: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showProgress.value = false
  }
}
