/*
 * Hides the save error dialog by resetting its shared flag to false.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.runtime.MutableState

internal class DismissSaveErrorDialog(
  private val showErrorDuringSavingDialog: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showErrorDuringSavingDialog.value = false
  }
}
