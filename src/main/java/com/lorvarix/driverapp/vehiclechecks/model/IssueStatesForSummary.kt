/*
 * Wraps a list of IssueState entries in one Serializable object for a summary.
 */
package com.lorvarix.driverapp.vehiclechecks.model

import java.io.Serializable

data class IssueStatesForSummary (
    var issueStates: java.util.ArrayList<IssueState> = ArrayList()
) : Serializable
