/*
 * Holds one issue report: check result, optional defect, descriptive text, success flag,
 * timestamp, photos and notes.
 */
package com.lorvarix.vehiclechecks.model

data class IssueRequestDTO(
    val checkResult: String?,
    val defect: DefectRequestDTO?,
    val description: String?,
    val issueId: String?,
    val name: String?,
    val success: Boolean?,
    val timestamp: String?,
    val photos: List<String>? = null,
    val notes: String? = null
)
