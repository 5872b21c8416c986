/*
 * Contract for publishing a selected UI action and observing the stream of selections.
 */
package com.lorvarix.driverapp.common.interactor

import com.lorvarix.driverapp.common.UIActions

import kotlinx.coroutines.flow.SharedFlow

interface InMemory {
    /* Actions */
    suspend fun selectUIAction(uiActions: UIActions)
    val selectedUIActionFlow: SharedFlow<UIActions>
}
