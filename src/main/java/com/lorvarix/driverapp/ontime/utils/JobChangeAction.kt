/*
 * Describes the status changes a driver can apply to a job: each action carries a string resource
 * for its label, whether a note must be given, and the job statuses it may follow.
 * getPossibleChangeActions turns a current status into the actions to offer, and getChangeAction
 * maps a chosen label back to its action by comparing it with each action's label resolved in the
 * given context.
 */
package com.lorvarix.driverapp.ontime.utils

import android.content.Context
import com.lorvarix.driverapp.R
import com.lorvarix.smartdrive.type.JobStatus

/**
 * Declaration order matters: it is the order of getPossibleChangeActions results and decides which
 * action wins when labels coincide.
 */
enum class JobChangeAction {
    RECEIVE {

        override fun getLocalizedActionName(context: Context): String {
            return context.resources.getString(this.localizedStatusResource)
        }

        override val isNoteMandatory: Boolean = false
        override val localizedStatusResource: Int = R.string.job_received
        override val validPreviousStates: List<JobStatus> = listOf(JobStatus.ASSIGNED)
    },

    ACCEPT {
        override fun getLocalizedActionName(context: Context): String {
            return context.resources.getString(this.localizedStatusResource)
        }

        override val isNoteMandatory: Boolean = false
        override val localizedStatusResource: Int = R.string.jobs_status_action_accept
        override val validPreviousStates: List<JobStatus> =  listOf(
            JobStatus.RECEIVED,
            JobStatus.ASSIGNED,
            JobStatus.MISSED)
    },

    START {
        override fun getLocalizedActionName(context: Context): String {
            return context.resources.getString(this.localizedStatusResource)
        }

        override val isNoteMandatory: Boolean = false
        override val localizedStatusResource: Int = R.string.jobs_status_action_start
        override val validPreviousStates: List<JobStatus> =  listOf(
            JobStatus.ACCEPTED,
            JobStatus.ASSIGNED,
            JobStatus.RECEIVED,
            JobStatus.MISSED)
    },

    /**
     * Offered only once a job is IN_PROGRESS or VISITED, never before it has started.
     */
    RESTART {
        override fun getLocalizedActionName(context: Context): String {
            return context.resources.getString(this.localizedStatusResource)
        }

        override val isNoteMandatory: Boolean = false
        override val localizedStatusResource: Int = R.string.jobs_status_action_restart
        override val validPreviousStates: List<JobStatus> = listOf(
            JobStatus.IN_PROGRESS,
            JobStatus.VISITED)
    },

    COMPLETE {
        override fun getLocalizedActionName(context: Context): String {
            return context.resources.getString(this.localizedStatusResource)
        }

        override val isNoteMandatory: Boolean = false
        override val localizedStatusResource: Int = R.string.jobs_status_action_complete
        override val validPreviousStates: List<JobStatus> = listOf(JobStatus.IN_PROGRESS)
    },

    CONTINUE {
        override fun getLocalizedActionName(context: Context): String {
            return context.resources.getString(this.localizedStatusResource)
        }

        override val isNoteMandatory: Boolean = false
        override val localizedStatusResource: Int = R.string.jobs_status_action_continue
        override val validPreviousStates: List<JobStatus> = listOf(JobStatus.INCOMPLETE)

    },

    /**
     * CANCEL accepts every status listed by INCOMPLETE plus INCOMPLETE itself, so an incomplete
     * job can still be cancelled but not marked incomplete again.
     */
    CANCEL {
        override fun getLocalizedActionName(context: Context): String {
            return context.resources.getString(this.localizedStatusResource)
        }

        override val isNoteMandatory: Boolean = true
        override val localizedStatusResource: Int = R.string.jobs_status_action_cancel
        override val validPreviousStates: List<JobStatus> = listOf(
            JobStatus.ACCEPTED,
            JobStatus.ASSIGNED,
            JobStatus.RECEIVED,
            JobStatus.MISSED,
            JobStatus.IN_PROGRESS,
            JobStatus.VISITED,
            JobStatus.INCOMPLETE)
    },

    /**
     * Like CANCEL, it demands a note, so callers should check isNoteMandatory before applying it.
     */
    INCOMPLETE {
        override fun getLocalizedActionName(context: Context): String {
            return context.resources.getString(this.localizedStatusResource)
        }

        override val isNoteMandatory: Boolean = true
        override val localizedStatusResource: Int = R.string.jobs_status_action_incomplete
        override val validPreviousStates: List<JobStatus> = listOf(
            JobStatus.ACCEPTED,
            JobStatus.ASSIGNED,
            JobStatus.RECEIVED,
            JobStatus.MISSED,
            JobStatus.IN_PROGRESS,
            JobStatus.VISITED)
    };

    /**
     * Each constant resolves its own resource through the context, so the text follows that
     * context's locale and configuration.
     */
    abstract fun getLocalizedActionName(context: Context): String

    abstract val isNoteMandatory: Boolean

    abstract val localizedStatusResource: Int

    abstract val validPreviousStates: List<JobStatus>

    companion object {
        // Checks every action's previous-state list, e.g. MISSED gives ACCEPT, START, CANCEL and
        // INCOMPLETE in that order; a status found in no list gives an empty list.
        fun getPossibleChangeActions(status: JobStatus): List<JobChangeAction> =
            values().filter { it.validPreviousStates.contains(status) }

        // The action text must come from labels built with a context of the same locale, since
        // matching is exact, case-sensitive string equality; null or an unmatched label returns
        // null.
        fun getChangeAction(context: Context, action: String?): JobChangeAction? {
            if (action == null) {
                return null
            }

            // Resolves every label on each call and returns the first match in declaration order.
            return values().find { it.getLocalizedActionName(context) == action }
        }
    }
}
