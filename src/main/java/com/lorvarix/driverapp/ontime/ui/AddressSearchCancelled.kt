package com.lorvarix.driverapp.ontime.ui

import androidx.compose.runtime.MutableState

private class AddressSearchCancelled(
  private val showAddressSearch: MutableState<Boolean>,
) : () -> Unit {
  /**
   * Closes the search without changing the draft.
   */
  override fun invoke() {
    showAddressSearch.value = false
  }
}
