package com.lorvarix.vehiclechecks.database.entity

/**
 * Pairs a CheckList with Issue entities, separate from its own IssueDTO list.
 */
data class CheckListWithIssues(
    val checkList: CheckList,
    val issues: List<Issue>
)
