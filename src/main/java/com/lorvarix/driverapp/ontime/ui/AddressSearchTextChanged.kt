/*
 * Passes each edited search term to the view model for debouncing, and clears the shown results
 * once the term becomes empty.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class AddressSearchTextChanged(
  private val workflowViewModel: WorkflowTaskViewModel,
) : (String) -> Unit {
  override fun invoke(searchTerm: String) {
    workflowViewModel.updateSearchStringAndDebounce(searchTerm)
    if (searchTerm.isEmpty()) {
      workflowViewModel.clearAddressSearchResults()
    }
  }
}
