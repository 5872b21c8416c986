/*
 * Hides the address search by setting its shared visibility flag to false.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.runtime.MutableState

internal class DismissAddressSearch(
  private val showAddressSearch: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showAddressSearch.value = false
  }
}
