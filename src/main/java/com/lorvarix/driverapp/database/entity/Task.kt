/*
 * Holds one task's settings and value, with every property mutable and defaulted so a Task can be
 * created empty and filled in later.
 */
package com.lorvarix.driverapp.database.entity

data class Task(
    var key: String = "",
    var title: String = "",
    var description: String = "",
    var isFirstTask: Boolean = false,
    var includeInReport: Boolean = false,
    var mandatory: Boolean = false,
    var nextTaskKey: String? = "",
    var taskHandler: String = "",
    var taskValue: TaskValue? = TaskValue(),
    var statusId: String = "",
    var workflowId: String = ""
)
