/*
 * Lists the job statuses. Each one pairs a lowercase status string with a string resource for its
 * label and a color resource for display. Every constant overrides both abstract getters, so
 * callers get a label and a color without a when branch. ASSIGNED and RECEIVED share a color, and
 * so do CANCELLED and UNDEFINED.
 */
package com.lorvarix.driverapp.ontime.model

import com.lorvarix.driverapp.R

/**
* Status for onTime jobs
*/
enum class OnTimeJobStatus(val status: String) {
    ASSIGNED("assigned") {
        override fun getOnTimeStatusResource() = R.string.job_assigned
        override fun getOnTimeStatusColor() = R.color.newOnSurface3
    },
    ACCEPTED("accepted") {
        override fun getOnTimeStatusResource() = R.string.job_accepted
        override fun getOnTimeStatusColor() = R.color.newPrimaryBlue
    },
    IN_PROGRESS("in_progress") {
        override fun getOnTimeStatusResource() = R.string.job_in_progress
        override fun getOnTimeStatusColor() = R.color.newInfo
    },
    INCOMPLETE("incomplete") {
        override fun getOnTimeStatusResource() = R.string.job_incomplete
        override fun getOnTimeStatusColor() = R.color.newWarning
    },
    MISSED("missed") {
        override fun getOnTimeStatusResource() = R.string.job_missed
        override fun getOnTimeStatusColor() = R.color.newError
    },
    RECEIVED("received") {
        override fun getOnTimeStatusResource() = R.string.job_received
        override fun getOnTimeStatusColor() = R.color.newOnSurface3
    },
    VISITED("visited") {
        override fun getOnTimeStatusResource() = R.string.job_visited
        override fun getOnTimeStatusColor() = R.color.newSuccess
    },
    CANCELLED("cancelled") {
        override fun getOnTimeStatusResource() = R.string.job_cancelled
        override fun getOnTimeStatusColor() = R.color.newOnSurface2
    },
    UNDEFINED("undefined") {
        override fun getOnTimeStatusResource() = R.string.undefined
        override fun getOnTimeStatusColor() = R.color.newOnSurface2
    };

    /**
     * Both getters return Android resource ids, not text or color values, so callers must resolve
     * them through a Context.
     */
    abstract fun getOnTimeStatusResource(): Int
    abstract fun getOnTimeStatusColor(): Int
}
