/*
 * Navigates from the summary screen to the submission screen once the view model reports the check
 * as submitted. The bundle carries the template, asset id, name, type and approval emails.
 */
package com.lorvarix.driverapp.vehiclechecks.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorvarix.driverapp.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class VehicleCheckSubmittedCollector(private val fragment: VehicleChecksSummaryFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = with(fragment) {
        // The emitted value is not read. The current value of vehicleCheckSubmitted decides, so a
        // false value does nothing.
        if (submissionViewModel.vehicleCheckSubmitted.value) {
            lifecycleScope.launch {
                // An unassigned vehicle's type is preferred, then the assigned asset's type. Type
                // is null when neither is set.
                val type = if (unAssignedVehicle != null) {
                    unAssignedVehicle?.type
                } else {
                    assignedAsset?.assetType
                }

                val emails =
                    submissionViewModel.getApprovalEmailAddressForPost()
                findNavController().safeNavigate(
                    currentDestinationId = R.id.vehicleChecksSummaryFragment,
                    targetDestinationId = R.id.action_vehicleChecksSummaryFragment_to_vehicleChecksSubmissionFragment,
                    bundle = bundleOf(
                        "template_id" to
                            templateId,
                        "asset_id" to assetId,
                        "emails" to emails,
                        "asset_type" to type,
                        "asset_name" to assetName
                    )
                )
            }
        }
    }
}
