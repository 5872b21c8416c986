/*
 * Writes a chosen address into the draft held by the shared state, then hides the address search.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.runtime.MutableState

internal class JobAddressSelected(
  private val showAddressSearch: MutableState<Boolean>,
  private val jobDelegate: MutableState<OnTimeJobDraftDTO>,
) : (String) -> Unit {
  override fun invoke(jobAddress: String) {
    // Changes a field on the draft object already held by the state; the state value itself is not
    // replaced.
    jobDelegate.value.jobAddress = jobAddress
    showAddressSearch.value = false
  }
}
