/*
 * Holds the job state strings ASSIGNED, ACCEPTED and IN_PROGRESS.
 */
package com.lorvarix.mobileuicomponentsandroid

object Constants {
    const val JOB_STATE_ASSIGNED = "ASSIGNED"
    const val JOB_STATE_ACCEPTED = "ACCEPTED"
    const val JOB_STATE_IN_PROGRESS = "IN_PROGRESS"
}
