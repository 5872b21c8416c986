/*
 * Shows the remote config update info popup, anchored to the fragment's root view, each time a
 * ConfigUpdated action is collected.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.utility.showInfoPopMessage
import kotlinx.coroutines.flow.FlowCollector

@Suppress("EXPERIMENTAL_API_USAGE")
internal class HandleRemoteConfigChangesCollector(private val fragment: OnTimeJobListFragment) : FlowCollector<UIActions.ConfigUpdated> {
    override suspend fun emit(value: UIActions.ConfigUpdated) {
        // requireContext throws if the fragment is not attached when an action arrives.
        showInfoPopMessage(
            fragment.requireContext(),
            fragment.binding.root,
            InfoPopupMessage.REMOTE_CONFIG_UPDATE,
            900000
        )
    }
}
