/*
 * Computes the completed-jobs share for the jobs widget from the view model's completed count and
 * a Compose state list of jobs.
 */
package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.runtime.MutableState
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.smartdrive.fragment.JobResult

class JobsWidgetCompanion {
    companion object {
        /**
         * The result is a fraction, not a percentage: 3 completed over 4 distinct ids gives 0.75.
         * A null view model or an empty list yields 0.
         */
        fun getCompleteJobsPercentage(onTimeViewModel: OnTimeViewModel?, jobs: MutableState<List<JobResult>>): Float = if (onTimeViewModel == null) {
            0.0f
        } else {
            // Jobs are counted once per distinct id
            val jobCount: Int = jobs.value.distinctBy { it.id() }.size
            if (jobCount > 0) {
                (onTimeViewModel.getAllCompletedJobsCount().toFloat() / jobCount)
            } else {
                0.0f
            }
        }
    }
}
