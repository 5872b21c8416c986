/*
 * Forwards each UIActions value collected from a flow into HomeViewModel's _action flow,
 * suspending until that emit returns.
 */
package com.lorvarix.driverapp.home.viewmodel

import com.lorvarix.driverapp.common.UIActions
import kotlinx.coroutines.flow.FlowCollector

class UIActionCollector(
    val viewModel: HomeViewModel
) : FlowCollector<UIActions> {

    override suspend fun emit(value: UIActions) {
        viewModel._action.emit(value)
    }

}
