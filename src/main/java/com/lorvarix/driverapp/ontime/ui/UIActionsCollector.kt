/*
 * Turns UI actions from the workflow view model into screen work. A transit request submits a job
 * state change built from the hosting activity's selected transition, then resets the transition.
 * A workflow failure shows the failed status. Other actions are ignored.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.driverapp.common.UIActions
import kotlinx.coroutines.flow.FlowCollector

internal class UIActionsCollector(
    private val fragment: OnTimeJobDetailsFragment,
) : FlowCollector<UIActions> {
    override suspend fun emit(value: UIActions) {
        when (value) {
            UIActions.TransitJob -> {
                // Requires the host activity to be an OnTimeActivity with a transition action set
                // and a loaded job; the non-null assertions throw otherwise.
                val action = (fragment.activity as OnTimeActivity).jobTransitionAction
                fragment.onTimeViewModel.actionJob(
                    context = fragment.requireContext(),
                    jobId = fragment.job?.id()!!,
                    notes = "",
                    selectedState = (fragment.activity as OnTimeActivity).getJobActionStateFromSelectedAction(action!!)!!,
                    customStateAction = (fragment.activity as OnTimeActivity).setJobCustomStateInput(action),
                    jobChangeActionStatesMap = fragment.workflowTaskViewModel.jobChangeActionStatesMap,
                    optimisticHandlerListener = OptimisticWriteListener(fragment),
                )
                fragment.workflowTaskViewModel.resetJobTransition()
            }
            UIActions.WorkflowFailed -> {
                fragment.showJobStatusWorkflowFailed()
            }
            else -> {
            }
        }
    }
}
