/*
 * Holds UI action selections in memory: selectUIAction emits into a shared flow, which new
 * collectors read through a read-only view.
 */
package com.lorvarix.driverapp.common.interactor

import com.lorvarix.driverapp.common.UIActions

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class InMemoryImpl : InMemory {
    /**
     * replay = 1 gives each new collector the most recent action at once.
     */
    private val _actionRouter = MutableSharedFlow<UIActions>(replay = 1)

    override suspend fun selectUIAction(uiActions: UIActions) {
        _actionRouter.emit(uiActions)
    }

    override val selectedUIActionFlow: SharedFlow<UIActions>
        get() = _actionRouter.asSharedFlow()
}
