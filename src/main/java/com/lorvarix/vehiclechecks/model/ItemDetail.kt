/*
 * Describes one checked item with its status, issue text, history, photo ids and two flags:
 * critical and closeable by the driver.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so JSON that leaves out a key still builds an instance.
 */
@JsonClass(generateAdapter = true)
data class ItemDetail(
    val closeableByDriver: Boolean?,
    val critical: Boolean?,
    val description: String?,
    val history: List<History>?,
    val id: String?,
    val issueDescription: String?,
    val issueTopic: String?,
    val status: String?,
    val submittedDate: String?,
    val photoIds: List<String>?
)
