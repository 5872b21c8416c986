/*
 * Room result holding a checklist with the Issue rows whose checkListIssueCreatorId equals its
 * checkListAndTemplateId.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.Embedded
import androidx.room.Relation

data class CheckListWithIssues(
    @Embedded val checkList: CheckList,
    @Relation(parentColumn = "checkListAndTemplateId", entityColumn = "checkListIssueCreatorId")
    val issues: List<Issue>
)
