/*
 * An immutable answer record whose answer fields are nullable but default to an empty string, an
 * empty list or a blank TaskSignature.
 */
package com.lorvarix.driverapp.ontime.task.data

data class TaskAnswer(
    val taskKey: String,
    val taskHandler: String,
    val result: String? = "",
    val results: List<String>? = emptyList(),
    val resultOther: String? = "",
    val isOtherOption: Boolean = false,
    val signature: TaskSignature? = TaskSignature()
)
