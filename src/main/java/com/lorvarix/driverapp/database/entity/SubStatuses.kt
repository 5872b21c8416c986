/*
 * Holds one sub-status entry, and every field has a default, so the JSON adapter can fill in any
 * field missing from the input.
 */
package com.lorvarix.driverapp.database.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubStatuses(
        var actionLabel: String = "",
        var key: String = "",
        var label: String = "",
        val tasks: List<Task>? = emptyList(),
        var statusCode: String = "",
        var workflowId: String = "",
)
