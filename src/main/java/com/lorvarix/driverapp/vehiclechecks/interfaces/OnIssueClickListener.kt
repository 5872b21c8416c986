/*
 * Callback contract for an issue list: a selection with position and Issue, scroll requests, a
 * next step carrying issue states, and a last-item signal.
 */
package com.lorvarix.driverapp.vehiclechecks.interfaces

import com.lorvarix.driverapp.vehiclechecks.model.IssueState
import com.lorvarix.vehiclechecks.database.entity.Issue

interface OnIssueClickListener {
    fun onIssueSelected(position: Int, issue: Issue)

    fun onScrollToPosition(position: Int)

    fun onNextStepClicked(issuesStates: ArrayList<IssueState>)

    fun onLastItemStateSet()
}
