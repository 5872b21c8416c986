/*
 * Closes the address search by setting the shared visibility flag to false.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.runtime.MutableState

internal class AddressSearchCancelled(
  private val showAddressSearch: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showAddressSearch.value = false
  }
}
