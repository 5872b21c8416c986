/*
 * An immutable task definition in which handler holds a TaskHandler name as plain text, and both
 * numeric min/max pairs default to zero.
 */
package com.lorvarix.driverapp.ontime.task.data

data class TaskOptions(
    val taskKey: String,
    val title: String,
    val description: String?,
    val handler: String = TaskHandler.SINGLE_CHOICE_INPUT.name,
    val items: List<String> = emptyList(),
    val minMaxIntValue: Pair<Int, Int> = 0 to 0,
    val minMaxDoubleValue: Pair<Double, Double> = 0.0 to 0.0,
    val isMandatory: Boolean = true
)
