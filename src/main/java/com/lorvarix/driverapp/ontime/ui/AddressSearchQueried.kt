/*
 * Forwards a submitted search term to the view model to fetch address search results.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

internal class AddressSearchQueried(
  private val workflowViewModel: WorkflowTaskViewModel,
) : (String) -> Unit {
  override fun invoke(searchTerm: String) {
    workflowViewModel.getAddressSearchResults(searchTerm)
  }
}
