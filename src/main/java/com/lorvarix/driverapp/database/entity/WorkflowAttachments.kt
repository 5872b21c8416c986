/*
 * Holds one stored image attachment: its location, file name and type, the job and asset it
 * belongs to, and a creation time.
 */
package com.lorvarix.driverapp.database.entity

data class WorkflowAttachments(
    val id: Long,
    val uuid: String,
    val imageUri: String,
    val imageFileName: String,
    val imageType: String,
    val jobId: String,
    val assetId: String,
    val createdAt: Long
)
