/*
 * Holds one history entry's notes, status and dates as nullable strings, read and written through
 * Moshi.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class History(
    val notes: String?,
    val status: String?,
    val repairDate: String?,
    val submittedDate: String?,
)
