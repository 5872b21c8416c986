/*
 * Request payload of topic id, topic and issues, all nullable.
 */
package com.lorvarix.vehiclechecks.model

data class ChecksRequestDTO(
    val topicId: String?,
    val topic: String?,
    val issues: List<IssueRequestDTO>?
)
