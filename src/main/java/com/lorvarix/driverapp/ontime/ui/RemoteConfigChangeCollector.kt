/*
 * Acts as a flow collector that shows the remote-config-update info popup on the fragment's root
 * view for every config-updated action.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.utility.showInfoPopMessage
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.minutes

internal class RemoteConfigChangeCollector(
    private val fragment: OnTimeJobDetailsFragment
) : FlowCollector<UIActions.ConfigUpdated> {
    override suspend fun emit(value: UIActions.ConfigUpdated) {
        // requireContext throws when the fragment has no context. The popup duration is 15
        // minutes, which is 900000 ms as an Int.
        showInfoPopMessage(
            context = fragment.requireContext(),
            view = fragment.binding.root,
            infoPopupMessage = InfoPopupMessage.REMOTE_CONFIG_UPDATE,
            duration = 15.minutes.inWholeMilliseconds.toInt()
        )
    }
}
