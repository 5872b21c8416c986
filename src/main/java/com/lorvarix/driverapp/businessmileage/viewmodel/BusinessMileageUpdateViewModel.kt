/*
 * Forwards every UI action from the shared InMemory flow into the action stream inherited from
 * BaseViewModel, starting when the view model is created.
 */
package com.lorvarix.driverapp.businessmileage.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.common.interactor.InMemory
import kotlinx.coroutines.launch

class BusinessMileageUpdateViewModel(
    private val inMemory: InMemory
) : BaseViewModel() {

    init {
        listenOnSelectedUIActions()
    }

    private fun listenOnSelectedUIActions() {
        // Collection ends when viewModelScope is cancelled as the view model is cleared.
        viewModelScope.launch {
            inMemory.selectedUIActionFlow.collect {
                _action.emit(it)
            }
        }
    }
}
